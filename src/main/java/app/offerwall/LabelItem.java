package app.offerwall;

import b8.g_2;

/**
 * One row of a label list. The type picks a group or value layout.
 */
public final class LabelItem {
    public final LabelType type;
    public final String title;
    public final String value;

    public LabelItem(LabelType type, String title, String value) {
        g_2.e(title, "title");
        this.type = type;
        this.title = title;
        this.value = value;
    }
}
