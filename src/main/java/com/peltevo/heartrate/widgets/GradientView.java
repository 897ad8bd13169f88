/*
 * Fills the whole view with a two-stop linear gradient from the top-right corner to the
 * bottom-left. Its alphas follow an integer progress: the first 255 steps fade in the top-right
 * stop and the next 255 fade in the bottom-left one. The shader is rebuilt on each layout and
 * progress change, and onDraw paints it.
 */
package com.peltevo.heartrate.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public final class GradientView extends View {
    public final Paint paint = new Paint();
    public int progress;

    public GradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private final int getStartAlpha() {
        return this.progress > 255 ? 255 : this.progress;
    }

    private final int getEndAlpha() {
        // Example: progress 300 gives a start alpha of 255 and an end alpha of 45; any progress of
        // 510 or more makes both stops opaque.
        int i = this.progress;
        if (i <= 255) {
            return 0;
        }
        int i2 = i - 255;
        if (i2 > 255) {
            return 255;
        }
        return i2;
    }

    public final void updateGradient(float f, float f2, int i, int i2) {
        // Each alpha is shifted into the top byte over the same colour constant, so the two stops
        // differ only in transparency.
        LinearGradient linearGradient = new LinearGradient(f, 0.0f, 0.0f, f2, (i << 24) + 12379903, (i2 << 24) + 12379903, Shader.TileMode.CLAMP);
        this.paint.setShader(linearGradient);
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int i) {
        this.progress = i;
        updateGradient((float) getWidth(), (float) getHeight(), getStartAlpha(), getEndAlpha());
        invalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
        }
    }

    @Override // android.view.View
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        updateGradient((float) (i3 - i), (float) (i4 - i2), getStartAlpha(), getEndAlpha());
    }
}
