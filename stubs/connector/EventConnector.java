// Stand-in for Firebase's analytics connector (not served here): sends an event with its origin.
package connector;

import android.os.Bundle;

public interface EventConnector {
    void send(String origin, String name, Bundle params);
}
