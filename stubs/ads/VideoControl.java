// Stand-in for Google Mobile Ads' VideoController (not served here): keeps the remote controller
// attached to it.
package ads;

public class VideoControl {
    public Object remote;

    public void attach(Object remoteController) {
        remote = remoteController;
    }
}
