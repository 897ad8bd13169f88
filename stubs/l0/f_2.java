// Stand-in for the datatransport logging helper (not served): writes to android.util.Log.
package l0;

import android.util.Log;

public final class f_2 {
    public static void d(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void h(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void j(String tag, String message) {
        Log.i(tag, message);
    }
}
