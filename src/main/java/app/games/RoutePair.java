/*
 * Renders the two n values as a JSON object whose "from" and "to" keys hold each value's h()
 * result. toString returns that JSON text.
 */
package app.games;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutePair {

  private com.onesignal.n from;
  private com.onesignal.n to;

  public RoutePair(com.onesignal.n from, com.onesignal.n to) {
    this.from = from;
    this.to = to;
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();

    try {
      json.put("from", from.h());
      json.put("to", to.h());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json;
  }

  @Override
  public String toString() {
    return toJson().toString();
  }

}
