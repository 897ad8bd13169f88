// Stand-in for the Facebook SDK's global state (not served here): its logging flags and the
// application context set at initialisation.
package sdk;

import android.content.Context;

import java.util.HashSet;

public final class SdkState {
    public static final HashSet<com.facebook.c_2> flags = new HashSet<>();
    public static volatile Context context;

    private SdkState() {
    }
}
