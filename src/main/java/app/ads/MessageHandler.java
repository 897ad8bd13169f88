package app.ads;

/**
 * Handles one message sent to the ad views
 */
public interface MessageHandler {
    void handle(com.adcolony.sdk.k_2 message);
}
