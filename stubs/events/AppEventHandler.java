// Stand-in for Google Mobile Ads' AppEventListener (not served here).
package events;

public interface AppEventHandler {
    void onAppEvent(String name, String data);
}
