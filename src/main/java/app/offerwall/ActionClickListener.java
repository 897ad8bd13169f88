/*
 * Routes a tap to one of two OfferwallListener callbacks, chosen by an integer code fixed at
 * construction. OfferwallAdapter attaches it with code 0 to the footer row and with code 1 to the
 * header's close button.
 */
package app.offerwall;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Action 0 opens the policy, any other action closes the offerwall. */
public final class ActionClickListener implements View.OnClickListener{
    public final int action;
    public final OfferwallListener listener;

    public ActionClickListener(OfferwallListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Each click checks the listener for null and throws before any callback runs if it is
        // missing.
        switch (action) {
            case 0:
                OfferwallListener listener = this.listener;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                listener.onPolicyClick();
                break;
            // 1 and every other non-zero code land here.
            default:
                listener = this.listener;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                listener.onCloseClick();
        }
    }
}
