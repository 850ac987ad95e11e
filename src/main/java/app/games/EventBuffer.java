/*
 * Collects Event2 objects under a fixed name and serialises them to a JSON array string. Every
 * method that touches the list is synchronized on the instance, so adds, clears and serialisation
 * from different threads do not interleave.
 */
package app.games;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class EventBuffer {

    private static final String TAG = "id1";

    private final String name;

    private ArrayList<Event2> events = new ArrayList<>();

    public EventBuffer(String name) {
        this.name = name;
    }

    public synchronized void addEvents(Event2... eventsToAdd) {
        events.addAll(Arrays.asList(eventsToAdd));
    }

    public synchronized void clearEvents() {
        events.clear();
    }

    /**
     * Events whose toJson throws are logged and skipped, so the array can hold fewer entries than
     * the buffer; an empty buffer yields "[]".
     */
    public synchronized String toJsonString() {
        JSONArray jsonArray = new JSONArray();
        for (Event2 event : events) {
            try {
                jsonArray.put(event.toJson());
            } catch (Exception e) {
                ULogInternal.error(TAG, String.format("getEventsAsJSONString() | Issue with event (%s) | %s.", event.getName(), e.getMessage()));
            }
        }
        String jsonArrayString = jsonArray.toString();
        ULogInternal.debug(TAG, "getEventsAsJSONString | eventsJSONString = " + jsonArrayString);
        return jsonArrayString;
    }

    public String getName() {
        return name;
    }

    public synchronized boolean hasEvents() {
        return !events.isEmpty();
    }
}
