// Stand-in for the Facebook SDK's anonymous device id (not served here): a random id made once and
// kept in SharedPreferences.
package events;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIds {
    public final String anonymousId;

    private DeviceIds(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public static DeviceIds from(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_events", Context.MODE_PRIVATE);
        String id = prefs.getString("anonymous_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("anonymous_id", id).apply();
        }
        return new DeviceIds(id);
    }
}
