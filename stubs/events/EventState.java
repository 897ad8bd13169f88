// Stand-in for the Facebook SDK's per-key app-events state (not served here).
package events;

import util.Attribution;

public class EventState {
    public final Attribution attribution;
    public final DeviceIds deviceIds;

    public EventState(Attribution attribution, DeviceIds deviceIds) {
        this.attribution = attribution;
        this.deviceIds = deviceIds;
    }
}
