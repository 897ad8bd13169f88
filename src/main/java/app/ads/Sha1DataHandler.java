package app.ads;

/**
 * Replies to the message with the SHA-1 hash of its "data" value.
 */
public class Sha1DataHandler implements MessageHandler {

    public Sha1DataHandler(com.adcolony.sdk.r_2 adContext) {
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        String data;

        MessageData reply;

        String params;

        // The reply holds the hash under "sha1". The constructor argument is never stored.
        reply = new MessageData();
        params = message.b.o("data");
        data = com.adcolony.sdk.o0_2.m(params);
        com.adcolony.sdk.x0_2.h(reply, "sha1", data);
        message.a(reply).b();
    }
}
