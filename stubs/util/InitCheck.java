// Stand-in for the Facebook SDK's initialisation check (not served here).
package util;

public final class InitCheck {
    private InitCheck() {
    }

    public static void ensureInitialized() {
        if (sdk.SdkState.context == null) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
    }
}
