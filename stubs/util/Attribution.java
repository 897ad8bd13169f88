// Stand-in for the Facebook SDK's attribution identifiers (not served here): the device's
// Android ID.
package util;

import android.content.Context;
import android.provider.Settings;

public class Attribution {
    public final String androidId;

    private Attribution(String androidId) {
        this.androidId = androidId;
    }

    public static Attribution forContext(Context context) {
        return new Attribution(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
