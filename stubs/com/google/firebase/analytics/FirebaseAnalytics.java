// Stand-in for Firebase Analytics (not served here): logEvent writes the event to android.util.Log
// under the tag "Analytics" instead of sending it anywhere.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", params == null ? name : name + " " + params);
    }
}
