// Stand-in for the Crashlytics native component (not served).
package k5;

public interface a_2 {
    void a(String sessionId);
}
