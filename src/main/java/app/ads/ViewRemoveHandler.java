/*
 * If the container accepts the message, the entries for its "id" are taken out of both of the
 * container's id-keyed maps; when both existed, the second entry is shut down and removed from the
 * container's child views, and otherwise the id goes as a string, with message.a, to
 * g_2.c().j().d.
 */
package app.ads;

import android.view.View;

/**
 * Removes a view from the ad holder
 */
public class ViewRemoveHandler implements MessageHandler {

    public final com.adcolony.sdk.h_2 container;

    public ViewRemoveHandler(com.adcolony.sdk.h_2 container) {
        this.container = container;
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        if (this.container.b(message)) {
            final int id = com.adcolony.sdk.x0_2.s(message.b, "id");
            final View view = container.v.remove(Integer.valueOf(id));
            final com.adcolony.sdk.r0_2 webView = container.p.remove(Integer.valueOf(id));
            // Both removals above run before this check, so a second message with an id already
            // removed finds neither entry and takes this branch.
            if (view == null || webView == null) {
                com.adcolony.sdk.g_2.c().j().d(message.a, "" + id);
            } else {
                final boolean webStarted = webView.c0 != null;
                if (webStarted) {
                    webView.e();
                }
                if (webView.V != null) {
                    webView.M = true;
                }
                webView.e0.shutdown();
                container.removeView(webView);
            }
        }
    }
}
