// Stand-in for the ad-measurement SDK's device volume monitor (not served here): one instance
// holding the last known device volume.
package bridge;

public final class VolumeMonitor {
    private static final VolumeMonitor INSTANCE = new VolumeMonitor();
    public volatile float volume;

    public static VolumeMonitor get() {
        return INSTANCE;
    }
}
