// Stand-in for AdColony's JSON helpers (not served here): int read and string write, done by org.json.
package com.adcolony.sdk;

import org.json.JSONException;

import app.ads.MessageData;

public final class x0_2 {
    private x0_2() {
    }

    public static int s(MessageData data, String key) {
        return data.json.optInt(key);
    }

    public static boolean h(MessageData data, String key, String value) {
        try {
            data.json.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
