/*
 * For a message the text view accepts, reads the numeric "font_family" code, saves it in
 * fontFamily and maps it to one of the platform's built-in typefaces; other messages change
 * nothing.
 */
package app.ads;

import android.graphics.Typeface;

/**
 * Modifies the font family of the current text view
 */
public class FontFamilyHandler implements MessageHandler {

    public final AdTextView textView;

    public FontFamilyHandler(AdTextView textView) {
        this.textView = textView;
    }

    @Override
    public void handle(com.adcolony.sdk.k_2 message) {
        if (this.textView.acceptsMessage(message)) {
            textView.fontFamily = com.adcolony.sdk.x0_2.s(message.b, "font_family");
            // Codes 0 to 3 select default, serif, sans-serif and monospace in that order; any
            // other code is still saved in fontFamily but leaves the current typeface as it was,
            // so a code of 7 changes nothing on screen.
            switch (textView.fontFamily) {
                case 0:
                    textView.setTypeface(Typeface.DEFAULT);
                    break;
                case 1:
                    textView.setTypeface(Typeface.SERIF);
                    break;
                case 2:
                    textView.setTypeface(Typeface.SANS_SERIF);
                    break;
                case 3:
                    textView.setTypeface(Typeface.MONOSPACE);
                    break;
                default:
                    break;
            }
        }
    }
}
