// Stand-in for Google Mobile Ads' internal native ad (not served here): its remote source, local
// images and icon, and its video controller.
package internal;

import android.os.RemoteException;

import java.util.List;

import ads.VideoControl;
import dynamic.ObjectHandle;
import formats.AdImage;
import formats.LoadedNativeAd;

public class RemoteNativeAd implements LoadedNativeAd {
    public interface Source {
        String getHeadline() throws RemoteException;

        String getBody() throws RemoteException;

        String getCallToAction() throws RemoteException;

        String getAdvertiser() throws RemoteException;

        double getStarRating() throws RemoteException;

        String getStore() throws RemoteException;

        String getPrice() throws RemoteException;

        ObjectHandle getMediaView() throws RemoteException;

        Object getVideoController() throws RemoteException;
    }

    public final Source remote;
    public List<AdImage> images;
    public AdImage icon;
    public final VideoControl videoController = new VideoControl();

    public RemoteNativeAd(Source remote) {
        this.remote = remote;
    }
}
