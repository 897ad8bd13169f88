// Stand-in for a Crashlytics report with its session id (not served).
package n5;

public final class z_2 {
    private final String sessionId;

    public z_2(String sessionId) {
        this.sessionId = sessionId;
    }

    public String b() {
        return sessionId;
    }
}
