// Stand-in for Google Mobile Ads' interstitial load callback (not served here).
package interstitial;

import ads.Result;

public abstract class Callback {
    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(Result result);
}
