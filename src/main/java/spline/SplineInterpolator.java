/*
 * Builds a monotone cubic Hermite spline from knot lists and evaluates it. createMonotone checks
 * the input, computes the slope of each segment, sets one tangent per knot and limits the tangents
 * so that no segment overshoots. interpolate clamps to the end values outside the knots and
 * evaluates the Hermite basis on the segment that contains v.
 */
package spline;

import java.util.List;

/**
 * Cubic Hermite interpolation through the knots (x strictly increasing), with Fritsch-Carlson
 * tangents: where y is monotone the curve is too; y may rise and fall freely.
 */
public final class SplineInterpolator {
    private final float[] x;
    private final float[] y;
    private final float[] m;

    private SplineInterpolator(float[] x, float[] y, float[] m) {
        this.x = x;
        this.y = y;
        this.m = m;
    }

    public static SplineInterpolator createMonotone(List<Float> xs, List<Float> ys) {
        int n = xs == null || ys == null ? 0 : xs.size();
        // If xs or ys is null, n is 0 and this throws, so no null list ever reaches ys.size().
        if (n < 2 || ys.size() != n) {
            throw new IllegalArgumentException("need two or more knots with as many x as y");
        }
        float[] x = new float[n];
        float[] y = new float[n];
        float[] d = new float[n - 1];
        float[] m = new float[n];
        for (int i = 0; i < n; i++) {
            x[i] = xs.get(i);
            y[i] = ys.get(i);
            if (i > 0) {
                float h = x[i] - x[i - 1];
                // The negated comparison also rejects NaN gaps, which a plain h <= 0 would let
                // through.
                if (!(h > 0)) {
                    throw new IllegalArgumentException("x must be strictly increasing");
                }
                d[i - 1] = (y[i] - y[i - 1]) / h;
            }
        }
        // The end knots take the slope of their only segment, and interior knots take the mean of
        // the slopes on either side.
        m[0] = d[0];
        m[n - 1] = d[n - 2];
        for (int i = 1; i < n - 1; i++) {
            m[i] = (d[i - 1] + d[i]) * 0.5f;
        }
        for (int i = 0; i < n - 1; i++) {
            // On a flat segment both end tangents become zero. Knots (0,0), (1,1), (2,1) give
            // slopes [1, 0] and first tangents [1, 0.5, 0], which end as [1, 0, 0].
            if (d[i] == 0f) {
                m[i] = 0f;
                m[i + 1] = 0f;
            } else {
                float a = m[i] / d[i];
                float b = m[i + 1] / d[i];
                float h = (float) Math.hypot(a, b);
                // When the tangent ratios lie outside the circle of radius 3, both are scaled back
                // onto it. This keeps the segment monotone.
                if (h > 3f) {
                    float t = 3f / h;
                    m[i] = t * a * d[i];
                    m[i + 1] = t * b * d[i];
                }
            }
        }
        return new SplineInterpolator(x, y, m);
    }

    /** The curve's value at v; outside the knots the end values. */
    public float interpolate(float v) {
        int n = x.length;
        if (Float.isNaN(v)) {
            return v;
        }
        // Values before the first knot or after the last return the end values, so the curve never
        // extrapolates.
        if (v <= x[0]) {
            return y[0];
        }
        if (v >= x[n - 1]) {
            return y[n - 1];
        }
        int i = 0;
        // A linear scan from the first segment finds the segment for v. A v equal to a knot
        // returns that knot's y exactly.
        while (v >= x[i + 1]) {
            i++;
            if (v == x[i]) {
                return y[i];
            }
        }
        float h = x[i + 1] - x[i];
        float t = (v - x[i]) / h;
        // This is the Hermite basis in t. With y 0 to 1, tangents 1 and 0 and h = 1, v = 0.5 gives
        // 0.125 + 0.5 = 0.625.
        return (y[i] * (1 + 2 * t) + h * m[i] * t) * (1 - t) * (1 - t)
                + (y[i + 1] * (3 - 2 * t) + h * m[i + 1] * (t - 1)) * t * t;
    }
}
