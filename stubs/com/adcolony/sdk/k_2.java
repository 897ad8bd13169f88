// Stand-in for AdColony's message (not served here): a type and its JSON data; a reply carries the
// same type, and sending writes the message to android.util.Log (tag "AdMessage").
package com.adcolony.sdk;

import android.util.Log;

import app.ads.MessageData;

public class k_2 {
    public final String a;
    public final MessageData b;

    public k_2(String type, MessageData data) {
        a = type;
        b = data;
    }

    public k_2 a(MessageData reply) {
        return new k_2(a, reply);
    }

    public void b() {
        Log.d("AdMessage", a + " " + b);
    }
}
