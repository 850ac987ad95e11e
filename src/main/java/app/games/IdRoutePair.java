/*
 * Pairs two n0 values and renders them as a JSON object whose "from" and "to" keys hold each
 * value's g() result.
 */
package app.games;

import com.onesignal.n0;

import org.json.JSONObject;

public class IdRoutePair {

  private n0 from;
  private n0 to;

  public IdRoutePair(n0 from, n0 to) {
    this.from = from;
    this.to = to;
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();

    try {
      json.put("from", from.g());
      json.put("to", to.g());
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return json;
  }

  @Override
  public String toString() {
    return toJson().toString();
  }
}
