// Stand-in for the ad-measurement SDK's script bridge (not served here): a media event becomes a
// script call in the session's WebView.
package bridge;

import android.webkit.WebView;

import org.json.JSONObject;

public final class EventBridge {
    public static final EventBridge INSTANCE = new EventBridge();

    public void publish(WebView target, String event, JSONObject payload) {
        target.evaluateJavascript("publishMediaEvent(" + JSONObject.quote(event) + (payload == null ? "" : "," + payload) + ")", null);
    }
}
