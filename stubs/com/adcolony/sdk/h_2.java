// Stand-in for AdColony's ad container (not served here): a FrameLayout that accepts messages whose
// "container_id" is its view id, with its views and web views by id.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class h_2 extends FrameLayout {
    public final HashMap<Integer, View> v = new HashMap<>();
    public final HashMap<Integer, r0_2> p = new HashMap<>();

    public h_2(Context context) {
        super(context);
    }

    public boolean b(k_2 message) {
        return x0_2.s(message.b, "container_id") == getId();
    }
}
