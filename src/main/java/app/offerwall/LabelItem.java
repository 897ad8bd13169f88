/*
 * Immutable row for LabelAdapter. type picks the layout, title is checked as non-null, and value
 * appears only on Value rows and may be null.
 */
package app.offerwall;

import kotlin.jvm.internal.Intrinsics;

public final class LabelItem {
    public final LabelType type;
    public final String title;
    public final String value;

    public LabelItem(LabelType type, String title, String value) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.type = type;
        this.title = title;
        this.value = value;
    }
}
