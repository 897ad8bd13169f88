// Stand-in for AdColony's controller (not served here): reports a missing view to android.util.Log
// (tag "AdMessage").
package com.adcolony.sdk;

import android.util.Log;

public final class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 c() {
        return INSTANCE;
    }

    public g_2 j() {
        return this;
    }

    public void d(String type, String id) {
        Log.w("AdMessage", type + ": no view " + id);
    }
}
