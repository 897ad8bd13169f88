// Stand-in for the ad-measurement SDK's ad session (not served here): its publisher and whether it
// is active.
package session;

public class MediaSession {
    public final Publisher publisher;
    public boolean active;

    public MediaSession(Publisher publisher) {
        this.publisher = publisher;
    }
}
