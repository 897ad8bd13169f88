// Stand-in for the ad-measurement SDK's JSON helper (not served here): puts a value, logging a
// value JSONObject refuses.
package json;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFields {
    private JsonFields() {
    }

    public static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            Log.w("JsonFields", "Could not put " + name, e);
        }
    }
}
