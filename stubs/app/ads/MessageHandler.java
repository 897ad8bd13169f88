// Stand-in for the ad SDK's message handler interface (not served here), under the name app.ads uses.
package app.ads;

/**
 * Handles one message sent to the ad views
 */
public interface MessageHandler {
    void handle(com.adcolony.sdk.k_2 message);
}
