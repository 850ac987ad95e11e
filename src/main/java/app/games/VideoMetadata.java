/*
 * Parses a JSON metadata string once in the constructor. Duration, title, owner and a
 * thumbnail-key-to-URL map come from the "video" object. A quality-to-URL map of progressive files
 * comes from "request" then "files". Of these, only the title and the progressive map are exposed
 * by getters.
 */
package app.games;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMetadata {

    private long duration;
    private String title;
    private Map<String, String> progressiveUrls = new HashMap<>();
    private Map<String, String> thumbnails = new HashMap<>();
    private VideoOwner owner;


    protected VideoMetadata(String metadata) {
        parse(metadata);
    }

    private void parse(String metadata) {
        // A missing key or wrong type throws JSONException, which is caught and printed. Fields
        // filled before that point keep their values; for example, a missing "thumbs" leaves
        // duration, title and owner set but both maps empty.
        try {
            JSONObject jObject = new JSONObject(metadata);
            JSONArray jsonVideos;

            JSONObject videoObject = jObject.getJSONObject("video");

            duration = videoObject.getLong("duration");
            title = videoObject.getString("title");

            JSONObject ownerJsonOject = videoObject.getJSONObject("owner");
            owner = new VideoOwner(ownerJsonOject);

            JSONObject thumbs = videoObject.getJSONObject("thumbs");
            Iterator<String> names = thumbs.keys();
            // Copies every thumbnail entry under its own key.
            while (names.hasNext()) {
                String s = names.next();
                String url = thumbs.getString(s);
                thumbnails.put(s, url);
            }

            JSONObject files = jObject.getJSONObject("request").getJSONObject("files");

            jsonVideos = files.getJSONArray("progressive");
            for (int i = 0; i < jsonVideos.length(); i++) {
                JSONObject jsonObject = jsonVideos.getJSONObject(i);
                String url = jsonObject.getString("url");
                String quality = jsonObject.getString("quality");
                // Keyed by quality, so when two files share a quality only the later URL is kept.
                progressiveUrls.put(quality, url);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public Map<String, String> getProgressiveUrls() {
        return progressiveUrls;
    }

    public String getTitle() {
        return title;
    }
}
