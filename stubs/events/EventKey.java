// Stand-in for the Facebook SDK's app-events key (not served here): app id and access token,
// equal when both are.
package events;

import java.util.Objects;

public final class EventKey {
    public final String appId;
    public final String accessToken;

    public EventKey(String appId, String accessToken) {
        this.appId = appId;
        this.accessToken = accessToken;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventKey && Objects.equals(appId, ((EventKey) o).appId) && Objects.equals(accessToken, ((EventKey) o).accessToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, accessToken);
    }
}
