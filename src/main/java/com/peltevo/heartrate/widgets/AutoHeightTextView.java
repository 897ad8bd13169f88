/*
 * Text view that sets its font size from its laid-out height on every layout pass.
 */
package com.peltevo.heartrate.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class AutoHeightTextView extends AppCompatTextView {
    public AutoHeightTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Unit 0 is pixels, so a view 60 px tall gets 40 px text.
        setTextSize(0, ((float) (i4 - i2)) / 1.5f);
    }
}
