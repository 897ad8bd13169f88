/*
 * Checks the signal steps of heart-rate measurement. These are the activity's band-pass filter
 * tested against pure tones, the mean RGB of an NV21 camera frame, the monotone spline
 * interpolator, and the trimmed mean of collected samples. The activity is built but no lifecycle
 * method is run, so its methods act as plain calculations.
 */
package app.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peltevo.heartrate.presentation.MeasureActivity;

import dsp.SignalFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import spline.SplineInterpolator;

@RunWith(RobolectricTestRunner.class)
public class MeasurePartsTest {
    private final MeasureActivity activity = Robolectric.buildActivity(MeasureActivity.class).get();

    // Peak output of the band-pass for a unit sine at bpm, after the filter has settled.
    private double response(double fs, double bpm) {
        List<Double> in = new ArrayList<>();
        // Forty seconds of signal sampled at fs, lifted by 5 so the filter must also remove the
        // constant part; fs 30 gives 1200 samples.
        for (int i = 0; i < 40 * fs; i++) {
            in.add(5 + Math.sin(2 * Math.PI * bpm / 60 * i / fs));
        }
        float[] out = SignalFilter.filter(activity.calculateBandpassFilter(fs), in, 5);
        double peak = 0;
        // Only the second half is scanned, so the filter's start-up transient does not count
        // toward the peak.
        for (int i = out.length / 2; i < out.length; i++) {
            peak = Math.max(peak, Math.abs(out[i]));
        }
        return peak;
    }

    @Test
    public void bandPassPassesPulseBandOnly() {
        for (double fs : new double[] {15, 30}) {
            assertEquals(1, response(fs, 72), 0.01);
            // 40 and 220 bpm both come out at sqrt(0.5), about 0.707, the half-power edges of the
            // pass band; 6 bpm and 700 bpm must be damped below 0.01.
            assertEquals(Math.sqrt(0.5), response(fs, 40), 0.01);
            assertEquals(Math.sqrt(0.5), response(fs, 220), 0.01);
            assertTrue(response(fs, 6) < 0.01);
        }
        assertTrue(response(30, 700) < 0.01);
    }

    @Test
    public void frameStatisticsAreMeanBt601Rgb() {
        // 2 x 2 NV21: luma 80, 235, 80, 235; one chroma pair v 200, u 110.
        byte[] frame = {80, (byte) 235, 80, (byte) 235, (byte) 200, 110};
        // All four pixels share the single chroma pair, and each channel is averaged over the
        // pixels; for red that gives (189.408 + 255) / 2.
        double[] rgb = activity.calculateYUV420FrameStatistics(frame, 2, 2);
        // The 235 pixels clip red at 255.
        assertArrayEquals(new double[] {(189.408 + 255) / 2, (22.998 + 203.418) / 2, (38.172 + 218.592) / 2}, rgb, 1e-6);
    }

    @Test
    public void interpolatorPassesKnotsAndRefusesBadOnes() {
        List<Float> x = Arrays.asList(0f, 1f, 2f, 3f);
        // Knots must come back exactly, the flat stretch from 2 to 3 stays at 1 without overshoot,
        // and input below the first knot clamps to the first value.
        SplineInterpolator s = SplineInterpolator.createMonotone(x, Arrays.asList(0f, 2f, 1f, 1f));
        assertEquals(2f, s.interpolate(1f), 0f);
        assertEquals(1f, s.interpolate(2f), 0f);
        assertEquals(1f, s.interpolate(2.5f), 1e-6f);
        assertEquals(0f, s.interpolate(-1f), 0f);
        float mid = SplineInterpolator.createMonotone(x, Arrays.asList(0f, 1f, 1.1f, 5f)).interpolate(1.5f);
        // Between the rising knots 1 and 1.1 the curve must stay inside that range, which is the
        // monotone property.
        assertTrue(mid >= 1f && mid <= 1.1f);
        // Each case is rejected: x values out of order, x with a repeated value, and a single
        // point; for the four-element lists the bad list is used as x and the valid x as y.
        for (List<Float> bad : Arrays.asList(Arrays.asList(0f, 2f, 1f, 3f), Arrays.asList(0f, 1f, 1f, 3f), Arrays.asList(0f))) {
            try {
                SplineInterpolator.createMonotone(bad, bad.size() == 4 ? x : bad);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void trimmedMeanDropsQuarters() {
        // An empty sample list yields 0.
        assertEquals(0f, activity.getTrimmedMean(), 0f);
        activity.samples.addAll(Arrays.asList(3f, 100f, 4f, 1f, -50f, 5f, 2f, 100f));
        // Sorted, the eight samples are -50, 1, 2, 3, 4, 5, 100, 100; dropping two from each end
        // leaves 2, 3, 4, 5, whose mean is 3.5.
        assertEquals(3.5f, activity.getTrimmedMean(), 1e-6f);
        activity.samples.subList(3, 8).clear();
        // Clearing indexes 3 to 7 leaves 3, 100, 4; a quarter of three samples rounds down to
        // none, so nothing is dropped and the mean is 107/3.
        assertEquals(107f / 3, activity.getTrimmedMean(), 1e-4f);
    }
}
