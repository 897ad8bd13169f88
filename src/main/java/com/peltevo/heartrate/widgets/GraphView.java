/*
 * Draws a data series as a smooth white line. setData centres the values on their mean, fits a
 * monotone spline through them by index, and samples it once per horizontal pixel into a Path that
 * onDraw strokes. The value farthest from the mean sets the vertical scale. The width and height
 * used are those the view has when setData runs.
 */
package com.peltevo.heartrate.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import spline.SplineInterpolator;

import kotlin.collections.CollectionsKt;

public final class GraphView extends View {
    public final Paint paint = new Paint();
    public final Path path = new Path();

    public GraphView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 3 dp in pixels plus half a pixel, so at density 2 the stroke is 6.5 px; colour -1 is
        // opaque white.
        double strokePx = 3 * getResources().getDisplayMetrics().density;
        this.paint.setStrokeWidth((float) (strokePx + 0.5d));
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public final void setData(List<Float> list) {
        Float f;
        Intrinsics.checkNotNullParameter(list, "data");
        // Cleared first, so a series of fewer than four points leaves an empty path.
        this.path.reset();
        if (list.size() >= 4) {
            float sum = CollectionsKt.sumOfFloat(list) / ((float) list.size());
            // Value farthest from the mean sets the vertical scale
            Iterator<Float> it = list.iterator();
            if (!it.hasNext()) {
                f = null;
            } else {
                Float next = it.next();
                if (!it.hasNext()) {
                    f = (Float) next;
                } else {
                    float abs = Math.abs(next.floatValue() - sum);
                    do {
                        Float next2 = it.next();
                        float abs2 = Math.abs(next2.floatValue() - sum);
                        if (Float.compare(abs, abs2) < 0) {
                            next = next2;
                            abs = abs2;
                        }
                    } while (it.hasNext());
                    f = (Float) next;
                }
            }
            Float f2 = f;
            if (f2 != null) {
                // The span is 2.3 times the largest offset, so the farthest point lands about 43%
                // of the height from the centre. A flat series has no offset; the floor keeps the
                // division defined, so it is drawn as a line through the centre.
                float abs3 = Math.max(Math.abs(f2.floatValue() - sum) * 2.3f, Float.MIN_VALUE);
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Spline knots are x = index 0..n-1 and y = value minus the mean.
                int w = list.size() - 1;
                if (w >= 0) {
                    int i2 = 0;
                    while (true) {
                        int i3 = i2 + 1;
                        arrayList.add(Float.valueOf((float) i2));
                        arrayList2.add(Float.valueOf(list.get(i2).floatValue() - sum));
                        if (i2 == w) {
                            break;
                        }
                        i2 = i3;
                    }
                }
                SplineInterpolator createMonotone = SplineInterpolator.createMonotone(arrayList, arrayList2);
                // Sampling runs from the right edge back to x = 0. Pixel x maps to spline position
                // x / width * (n - 1), so with a width of 300 and five points, pixel 150 reads
                // index 2.
                this.path.moveTo((float) getWidth(), createMonotone.interpolate((float) (list.size() - 1)));
                int width = getWidth();
                if (width >= 0) {
                    while (true) {
                        int i4 = width - 1;
                        float f3 = (float) width;
                        // The offset divided by the span, times the height, plus half the height.
                        // With mean 10, largest offset 4, span 9.2 and height 200, a value of 14
                        // lands at 4 / 9.2 * 200 + 100 ≈ 187. Screen y grows downward, so values
                        // above the mean are drawn below the centre.
                        float interpolate = ((createMonotone.interpolate((f3 / ((float) getWidth())) * ((float) (list.size() - 1))) / abs3) * ((float) getHeight())) + (((float) getHeight()) / 2.0f);
                        // The first sample restarts the path at the right edge, replacing the
                        // point set by the earlier moveTo.
                        if (width == getWidth()) {
                            this.path.moveTo(f3, interpolate);
                        } else {
                            this.path.lineTo(f3, interpolate);
                        }
                        if (i4 < 0) {
                            break;
                        }
                        width = i4;
                    }
                }
                invalidate();
            }
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawPath(this.path, this.paint);
        }
    }
}
