// Stand-in for the ad-measurement SDK's session state check (not served here).
package app.ids;

import session.MediaSession;

public final class StateChecks {
    private StateChecks() {
    }

    public static void checkActive(MediaSession session) {
        if (!session.active) {
            throw new IllegalStateException("Session is not active");
        }
    }
}
