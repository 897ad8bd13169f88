// Stand-in for AdColony's ad web view (not served here): a plain view with its state fields and a
// task executor.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class r0_2 extends View {
    public Object c0;
    public Object V;
    public boolean M;
    public final ExecutorService e0 = Executors.newSingleThreadExecutor();

    public r0_2(Context context) {
        super(context);
    }

    public void e() {
    }
}
