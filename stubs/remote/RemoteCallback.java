// Stand-in for the remote SDK's binder callback (not served here): its calls may throw
// RemoteException.
package remote;

import android.net.Uri;
import android.os.RemoteException;

import java.util.List;

public interface RemoteCallback {
    void onUris(List<Uri> uris) throws RemoteException;

    void onError(String message) throws RemoteException;
}
