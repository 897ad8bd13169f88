// Stand-in for the ad-measurement SDK's session publisher (not served here): holds the WebView
// the measurement script runs in.
package session;

import android.webkit.WebView;

public class Publisher {
    private final WebView target;

    public Publisher(WebView target) {
        this.target = target;
    }

    public WebView target() {
        return target;
    }
}
