package app.ads;

/**
 * Replies to the message with the SHA-1 hash of its "data" value.
 */
public class Sha1DataHandler implements MessageHandler {

    public Sha1DataHandler(com.adcolony.sdk.r_2 adContext) {
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        String sha1;

        MessageData reply;

        String data;

        // The reply holds the hash under "sha1". The constructor argument is never stored.
        reply = new MessageData();
        data = message.b.o("data");
        sha1 = com.adcolony.sdk.o0_2.m(data);
        com.adcolony.sdk.x0_2.h(reply, "sha1", sha1);
        message.a(reply).b();
    }
}
