/*
 * If the text view accepts the message, stores its "background_color" value in backgroundColor and
 * sets the view's background from that value through o0_2.w; other messages are ignored.
 */
package app.ads;

/**
 * Modifies the background color of the current text view
 */
public class BackgroundColorHandler implements MessageHandler {

    public final AdTextView textView;

    public BackgroundColorHandler(AdTextView textView) {
        this.textView = textView;
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        if (this.textView.acceptsMessage(message)) {
            this.textView.setBackgroundColor(com.adcolony.sdk.o0_2.w(textView.backgroundColor = message.b.o("background_color")));
        }
    }
}
