// Stand-in for the ad SDK's property store (not served here): named string properties.
package app.ads;

import java.util.HashMap;

/**
 * Named properties of the ad session; callers lock on the store
 */
public class PropertyStore {

    public final HashMap<String, String> properties = new HashMap<>();
}
