// Stand-in for Crashlytics' analytics event sink interface (not served here).
package eventsink;

import android.os.Bundle;

public interface EventSink {
    void logEvent(String name, Bundle params);
}
