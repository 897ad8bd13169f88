// Stand-in for Google Mobile Ads' loaded interstitial ad (not served here): keeps its show callback.
package interstitial;

public class Value {
    public Object showCallback;

    public void setShowCallback(Object callback) {
        showCallback = callback;
    }
}
