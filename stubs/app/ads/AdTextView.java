// Stand-in for the ad SDK's text view (not served here): a TextView that accepts messages for its id.
package app.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A text view of an ad; it accepts the messages whose "id" is its view id
 */
public class AdTextView extends TextView {

    public String backgroundColor;
    public int fontFamily;
    public int textSize;

    public AdTextView(Context context) {
        super(context);
    }

    public boolean acceptsMessage(com.adcolony.sdk.k_2 message) {
        return com.adcolony.sdk.x0_2.s(message.b, "id") == getId();
    }
}
