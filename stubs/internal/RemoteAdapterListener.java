// Stand-in for Google Mobile Ads' remote mediation adapter listener (not served here): the events
// the adapters forward; each remote call may throw RemoteException.
package internal;

import android.os.RemoteException;

public interface RemoteAdapterListener {
    void onAdClicked() throws RemoteException;

    void onAppEvent(String name, String data) throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAdImpression() throws RemoteException;
}
