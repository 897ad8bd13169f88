/*
 * For a message the text view accepts, saves the "font_size" value in textSize and passes that
 * same value to setTextSize; other messages change nothing.
 */
package app.ads;

/**
 * Modifies the font size of the current text view
 */
public class FontSizeHandler implements MessageHandler {

    public final AdTextView textView;

    public FontSizeHandler(AdTextView textView) {
        this.textView = textView;
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        if (this.textView.acceptsMessage(message)) {
            this.textView.setTextSize(textView.textSize = (com.adcolony.sdk.x0_2.s(message.b, "font_size")));
        }
    }
}
