// Stand-in for the ad SDK's message data (not served here): JSON held and read through org.json.
package app.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON data of a message
 */
public class MessageData {

    public final JSONObject json;

    public MessageData() {
        json = new JSONObject();
    }

    public MessageData(String text) throws JSONException {
        json = new JSONObject(text);
    }

    public String o(String key) {
        return json.optString(key);
    }

    public JSONArray l(String key) {
        return json.optJSONArray(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
