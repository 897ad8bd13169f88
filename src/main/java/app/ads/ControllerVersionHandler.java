package app.ads;

/**
 * Stores the controller version sent in the message and records it in the property store
 */
public class ControllerVersionHandler implements MessageHandler {

    public final com.adcolony.sdk.r_2 adContext;

    public ControllerVersionHandler(com.adcolony.sdk.r_2 adContext) {
        this.adContext = adContext;
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        final PropertyStore propertyStore = this.adContext.n().d;
        // The version is kept on the context even without a property store. The store is updated
        // under its own lock.
        this.adContext.k().g = message.b.o("version");
        if (propertyStore != null) {
            String version = this.adContext.k().g;
            synchronized (propertyStore) {
                propertyStore.properties.put("controllerVersion", version);
            }
        }
    }
}
