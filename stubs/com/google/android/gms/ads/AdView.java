// Stand-in for Google Mobile Ads' banner view (not served here): a plain View that can sit in a
// layout; loadAd shows nothing and only notes the request in android.util.Log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "banner load");
    }
}
