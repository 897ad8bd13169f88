package app.ads;

/**
 * Reads the "signals" value of the message; nothing else is done with it
 */
public class SignalsHandler implements MessageHandler {

    public final com.adcolony.sdk.r_2 adContext;

    public SignalsHandler(com.adcolony.sdk.r_2 adContext) {
        this.adContext = adContext;
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        // The value is read and dropped, so the message leaves no state behind.
        message.b.l("signals");
    }
}
