/*
 * Turns camera preview frames into a heart-rate estimate for MeasureActivity, keeping all
 * measurement state in that activity's fields. Each frame's YUV statistics decide whether it is
 * accepted, and a rejected frame resets the counters and lists. From 64 stored values the
 * band-pass filtered red means are drawn on the graph. From 256 accepted frames, each 10 frames a
 * spectrum is computed and its strongest peak between 40 and 220 beats per minute is added to
 * samples. After 24 estimates the trimmed mean is returned as the "rate" extra and the activity
 * finishes, while progress views and the rate label update on every handled frame.
 */
package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewUtilsKt;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.peltevo.heartrate.presentation.MeasureActivity;
import com.peltevo.heartrate.widgets.AutoHeightTextView;
import com.peltevo.heartrate.widgets.GradientView;
import com.peltevo.heartrate.widgets.GraphView;
import com.peltevo.heartratetracker.R;
import dsp.SignalFilter;
import spline.SplineInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;

public final class MeasurePreviewCallback implements Camera.PreviewCallback {

    /**
     * Every counter, list and flag this callback reads or changes lives on this activity, so the
     * activity and callback share one measurement state.
     */
    public final MeasureActivity activity;

    public MeasurePreviewCallback(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        MeasureActivity a = activity;
        // Frames are handled only while a.finished is false. It is set true when the result is
        // delivered, so any later frame does nothing.
        if (!a.finished) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            long timestamp = System.currentTimeMillis();
            // The first frame has no earlier timestamp, so its interval is the nominal one from
            // the preview frame rate, in integer milliseconds: 30 fps gives 1000 / 30 = 33. Later
            // frames use the wall-clock gap.
            long interval = a.lastTimestamp == 0L
                    ? 1000L / camera.getParameters().getPreviewFrameRate()
                    : timestamp - a.lastTimestamp;
            // The timestamp is stored for rejected frames too, so the first accepted frame after a
            // reset gets a one-frame gap, not the time since the last accepted frame.
            a.lastTimestamp = timestamp;
            // All three statistics gate acceptance, but only index 0 is kept as a sample.
            double[] statistics = a.calculateYUV420FrameStatistics(data, size.width, size.height);
            // Frames outside the accepted range restart the measurement
            if (statistics[0] < 128.0
                    || statistics[1] > 128.0
                    || statistics[2] > 128.0) {
                // Samples and estimateCount are cleared as well, so the label falls back to the
                // placeholder and 24 new estimates are needed after any interruption.
                a.acceptedFrames = 0;
                a.redMeans.clear();
                a.frameIntervals.clear();
                a.estimateCount = 0;
                a.samples.clear();
                ((ConstraintLayout) a.findViewById(R.id.container_hint)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) a.findViewById(R.id.container_monitor)).setVisibility(View.GONE);
            } else {
                // redMeans and frameIntervals are cleared, appended and trimmed together, so they
                // always have the same length.
                a.acceptedFrames++;
                a.redMeans.add(statistics[0]);
                a.frameIntervals.add(interval);
            }
            if (a.acceptedFrames > 64) {
                ((ConstraintLayout) a.findViewById(R.id.container_hint)).setVisibility(View.GONE);
                ((ConstraintLayout) a.findViewById(R.id.container_monitor)).setVisibility(View.VISIBLE);
            }
            // The vibration fires on reaching 10 and 64 accepted frames; once past 256 the counter
            // only cycles between 256 and 266, so these fire again only after a reset.
            if (a.acceptedFrames == 64 || a.acceptedFrames == 10) {
                ViewUtilsKt.vibrate(a);
            }
            // The graph is redrawn on every frame that has at least 64 values, and the whole list,
            // up to 266 entries, is filtered each time.
            if (a.redMeans.size() >= 64) {
                long length = CollectionsKt.sumOfLong(a.frameIntervals);
                // The division is done in float arithmetic, so the fraction is kept. For example,
                // 64000 / 2150 gives 29.77.
                float fs = a.frameIntervals.size() * 1000f / length;
                // The filter coefficients are recomputed from the measured sample rate, so they
                // follow the camera's real frame timing.
                double[] hp = a.calculateBandpassFilter(fs);
                List<Double> list = a.redMeans;
                double average = CollectionsKt.sumOfDouble(list);
                double n = a.redMeans.size();
                // The sum from sumOfDouble is divided by the list size to give the mean passed to
                // the filter.
                average /= n;
                float[] filter = SignalFilter.filter(hp, list, average);
                GraphView graph = a.findViewById(R.id.graph);
                int n2 = filter.length;
                int count = 64;
                List points;
                // The graph shows at most the last 64 filtered values
                if (count >= n2) {
                    // The three cases all give a list of the same float values, boxed; they differ
                    // only in the list type used for 0 or 1 entries.
                    switch (filter.length) {
                        case 0:
                            points = CollectionsKt.emptyList();
                            break;
                        case 1:
                            points = CollectionsKt.listOf(filter[0]);
                            break;
                        default:
                            points = new ArrayList<>(filter.length);
                            for (float it : filter) {
                                points.add(it);
                            }
                    }
                } else {
                    points = new ArrayList(count);
                    // Copies the tail only: with 100 filtered values, indices 36 to 99 give the 64
                    // points.
                    for (int i = n2 - count; i < n2; i++) {
                        points.add(filter[i]);
                    }
                }
                graph.setData(points);
            }

            // && binds tighter than ||. The first estimate runs at 256 frames while estimateCount is
            // still 0. After that one runs every 10 frames, when the count reaches 266 and is set
            // back to 256.
            if (a.acceptedFrames == 266
                    || a.acceptedFrames == 256
                    && a.estimateCount == 0
            ) {
                // Setting the counter back to 256 makes the next estimate come exactly 10 accepted
                // frames later.
                a.acceptedFrames = 256;
                // Once the lists hold more than 256 entries, the oldest 10 are dropped, so both
                // keep the 256-entry window the rate below assumes, even after a failed estimate.
                if (a.redMeans.size() > 256) {
                    a.redMeans.subList(0, 10).clear();
                    a.frameIntervals.subList(0, 10).clear();
                }

                // The count is the constant 256, which matches the list size once the trim above
                // has run; intervals summing to 8600 ms give 256000 / 8600 = 29.77 Hz.
                float fs = 256 * 1000f / CollectionsKt.sumOfLong(a.frameIntervals);
                double[] hp = a.calculateBandpassFilter(fs);
                List<Double> list = a.redMeans;
                double average = CollectionsKt.sumOfDouble(list);
                double n = a.redMeans.size();
                average /= n;
                float[] filter = SignalFilter.filter(hp, list, average);


                // A new instance of size 256 is built for every estimate; its field c is later the
                // divisor of the frequency axis.
                x1.b_2 fft = new x1.b_2(256, new x1.a_2());
                // buffer is the filter array itself, not a copy, so every step below overwrites
                // the filtered values in place.
                float[] buffer = filter;

                // When fft.b is set, each sample is scaled by the entry of fft.d at the same index
                // before the transform.
                if (fft.b != null) {
                    for (int i = 0; i < buffer.length; i++) {
                        buffer[i] *= fft.d[i];
                    }
                }

                // Real forward transform of the filtered signal, in place
                x1.d_2 fftSc = fft.a;
                // When fftSc.a is 1 the whole transform is skipped and buffer keeps the scaled
                // samples.
                if (fftSc.a != 1) {
                    // The value from w.f_2.c picks the path: 0 and 2 have their own branches, 1
                    // takes the last branch, and any other value leaves buffer untouched.
                    int plan = w.f_2.c(fftSc.k);
                    if (plan == 0) {
                        int length = fftSc.a;
                        if (length > 4) {
                            // After fftSc.g, the loop pairs each even index j from 2 up to half -
                            // 2 with its mirror total - j. k grows by step on each pass, so the
                            // factors are read from table at offset + k and offset + nc - k.
                            fftSc.g(length, buffer, 0, fftSc.c, fftSc.e, fftSc.d);
                            int total = fftSc.a;
                            int nc = fftSc.f;
                            float[] table = fftSc.d;
                            int offset = fftSc.e;
                            int half = total >> 1;
                            int step = nc * 2 / half;
                            int k = 0;

                            for (int j = 2; j < half; j += 2) {
                                int mirror = total - j;
                                k += step;
                                double x = (double) table[offset + nc - k];
                                float wr = (float) (0.5 - x);
                                float wi = table[offset + k];
                                int left = j + 0;
                                int right = mirror + 0;
                                float xr = buffer[left] - buffer[right];
                                int leftIm = left + 1;
                                float xi = buffer[leftIm] + buffer[right + 1];
                                float yr = wr * xr - wi * xi;
                                float yi = wr * xi + wi * xr;
                                buffer[left] = buffer[left] - yr;
                                buffer[leftIm] = yi - buffer[leftIm];
                                buffer[right] = buffer[right] + yr;
                                buffer[right + 1] = yi - buffer[right + 1];
                            }

                            // Only the imaginary slot at half + 1 is negated, since the loop stops
                            // before index half.
                            buffer[half + 0 + 1] = -buffer[half + 0 + 1];
                        } else if (length == 4) {
                            // A length of 4 is combined directly from sums and differences of
                            // slots 0/2 and 1/3, without calling fftSc.g.
                            float x0r = buffer[0] - buffer[2];
                            float x0i = -buffer[1] + buffer[3];
                            float x1r = buffer[0] + buffer[2];
                            float x1i = buffer[1] + buffer[3];
                            buffer[0] = x1r;
                            buffer[1] = x1i;
                            buffer[2] = x0r;
                            buffer[3] = x0i;
                        }

                        // This runs for every plan-0 length, including 2 and 3, and leaves the sum
                        // of slots 0 and 1 in slot 0 and their difference in slot 1.
                        float x0r = buffer[0] - buffer[1];
                        float x0i = buffer[0] + buffer[1];
                        buffer[0] = x0i;
                        buffer[1] = x0r;
                    } else {
                        if (plan != 1) {
                            if (plan == 2) {
                                // work holds fftSc.b complex values as interleaved real and
                                // imaginary pairs, hence twice fftSc.b floats.
                                float[] work = new float[fftSc.b * 2];
                                int length = fftSc.a;
                                // The two-task path is taken only when both w1.a_2 thresholds
                                // allow it. Its futures are passed to w1.a_2.b before the next
                                // stage reads work.
                                if (w1.a_2.d > 1 && length > w1.a_2.b) {
                                    Future[] workers = new Future[2];
                                    int chunk = length / 2;

                                    for (int i = 0; i < 2; i++) {
                                        int start = i * chunk;
                                        // The second task always runs to the full length, so an
                                        // odd remainder goes to it: length 255 splits into 0..127
                                        // and 127..255.
                                        int end = i == 1 ? fftSc.a : start + chunk;
                                        workers[i] = w1.a_2.a(new x1.e_2(fftSc, start, end, 0, work, buffer));
                                    }

                                    w1.a_2.b(workers);
                                    fftSc.b(fftSc.b * 2, work, 0, fftSc.c, fftSc.e, fftSc.d);
                                    chunk = fftSc.b / 2;

                                    for (int i = 0; i < 2; i++) {
                                        int start = i * chunk;
                                        int end = i == 1 ? fftSc.b : start + chunk;
                                        workers[i] = w1.a_2.a(new x1.c_2(fftSc, start, end, work));
                                    }

                                    w1.a_2.b(workers);
                                } else {
                                    // In the single-threaded path, each sample times its pair of
                                    // weights from fftSc.i fills one complex slot of work, with
                                    // the imaginary part negated.
                                    for (int i = 0; i < fftSc.a; i++) {
                                        int re = i * 2;
                                        int im = re + 1;
                                        float[] weights = fftSc.i;
                                        work[re] = buffer[0 + i] * weights[re];
                                        work[im] = -buffer[0 + i] * weights[im];
                                    }

                                    fftSc.b(fftSc.b * 2, work, 0, fftSc.c, fftSc.e, fftSc.d);

                                    for (int i = 0; i < fftSc.b; i++) {
                                        int re = i * 2;
                                        int im = re + 1;
                                        float[] kernel = fftSc.j;
                                        // This is a complex product of work with fftSc.j; both
                                        // parts are computed from the old values before either is
                                        // written back.
                                        float tmpi = work[re] * kernel[im] + work[im] * kernel[re];
                                        float tmpr = work[re] * kernel[re] - work[im] * kernel[im];
                                        work[re] = tmpr;
                                        work[im] = tmpi;
                                    }
                                }

                                // The second transform of work is folded back into buffer with the
                                // fftSc.i weights, and the packing depends on whether total is odd
                                // or even.
                                fftSc.g(fftSc.b * 2, work, 0, fftSc.c, fftSc.e, fftSc.d);
                                int total = fftSc.a;
                                float[] weights;
                                if (total % 2 != 0) {
                                    weights = fftSc.i;
                                    buffer[0] = weights[0] * work[0] + weights[1] * work[1];
                                    // For odd total, slot 1 takes the imaginary part of the last
                                    // pair and the final real part goes to index total - 1. For
                                    // even total it is packed into slot 1 instead.
                                    buffer[1] = -weights[total] * work[total - 1] + weights[total - 1] * work[total];

                                    for (int i = 1; i < (total - 1) / 2; i++) {
                                        int re = i * 2;
                                        int im = re + 1;
                                        weights = fftSc.i;
                                        buffer[0 + re] = weights[re] * work[re] + weights[im] * work[im];
                                        buffer[0 + im] = -weights[im] * work[re] + weights[re] * work[im];
                                    }

                                    weights = fftSc.i;
                                    int last = total - 1;
                                    buffer[0 + last] = weights[last] * work[last] + weights[total] * work[total];
                                } else {
                                    weights = fftSc.i;
                                    buffer[0] = weights[0] * work[0] + weights[1] * work[1];
                                    buffer[1] = weights[total] * work[total] + weights[total + 1] * work[total + 1];

                                    for (int i = 1; i < total / 2; i++) {
                                        int re = i * 2;
                                        int im = re + 1;
                                        weights = fftSc.i;
                                        buffer[0 + re] = weights[re] * work[re] + weights[im] * work[im];
                                        buffer[0 + im] = -weights[im] * work[re] + weights[re] * work[im];
                                    }
                                }
                            }
                        } else {
                            int length = fftSc.a;
                            if (length != 1) {
                                float[] work = new float[length];
                                int twiceLength = length * 2;
                                // fftSc.h stores the factor count after its first 2 * length
                                // entries. The radices follow it and are read backwards: step 1
                                // reads index twiceLength + factorCount + 1 and the last step
                                // reads twiceLength + 2.
                                int factorCount = (int) fftSc.h[twiceLength + 1];
                                int tableIndex = twiceLength - 1;
                                // 1 while the latest result is held in buffer
                                int resultInBuffer = 1;
                                int current = length;

                                for (int step = 1; step <= factorCount; step++) {
                                    int radix = (int) fftSc.h[factorCount - step + 2 + twiceLength];
                                    int next = current / radix;
                                    int stride = fftSc.a / current;
                                    int product = stride * next;
                                    // tableIndex is moved back by (radix - 1) * stride before each
                                    // pass, so each pass reads its own block of the table.
                                    tableIndex -= (radix - 1) * stride;
                                    // Flipping on every pass swaps source and destination between
                                    // buffer and work. The general-radix branch flips back when
                                    // stride is 1 and then sets the flag from the direction it
                                    // used.
                                    resultInBuffer = 1 - resultInBuffer;
                                    if (radix != 2) {
                                        if (radix != 3) {
                                            if (radix != 4) {
                                                if (radix != 5) {
                                                    if (stride == 1) {
                                                        resultInBuffer = 1 - resultInBuffer;
                                                    }

                                                    if (resultInBuffer == 0) {
                                                        fftSc.v(stride, radix, next, product, buffer, 0, work, 0, tableIndex);
                                                        resultInBuffer = 1;
                                                    } else {
                                                        fftSc.v(stride, radix, next, product, work, 0, buffer, 0, tableIndex);
                                                        resultInBuffer = 0;
                                                    }
                                                } else if (resultInBuffer == 0) {
                                                    fftSc.u(stride, next, buffer, 0, work, 0, tableIndex);
                                                } else {
                                                    fftSc.u(stride, next, work, 0, buffer, 0, tableIndex);
                                                }
                                            } else if (resultInBuffer == 0) {
                                                fftSc.t(stride, next, buffer, 0, work, 0, tableIndex);
                                            } else {
                                                fftSc.t(stride, next, work, 0, buffer, 0, tableIndex);
                                            }
                                        } else if (resultInBuffer == 0) {
                                            fftSc.s(stride, next, buffer, 0, work, 0, tableIndex);
                                        } else {
                                            fftSc.s(stride, next, work, 0, buffer, 0, tableIndex);
                                        }
                                    } else if (resultInBuffer == 0) {
                                        fftSc.r(stride, next, buffer, 0, work, 0, tableIndex);
                                    } else {
                                        fftSc.r(stride, next, work, 0, buffer, 0, tableIndex);
                                    }

                                    current = next;
                                }

                                // If the last pass wrote into work, the result is copied back so
                                // the spectrum always ends in buffer.
                                if (resultInBuffer != 1) {
                                    System.arraycopy(work, 0, buffer, 0, fftSc.a);
                                }
                            }

                            // Moves the last element to index 1 and shifts indices 1 to a - 2 up
                            // by one: for a = 5, [x0,x1,x2,x3,x4] becomes [x0,x4,x1,x2,x3].
                            for (int i = fftSc.a - 1; i >= 2; i--) {
                                float tmp = buffer[0 + i];
                                int index = 0 + i;
                                buffer[index] = buffer[index - 1];
                                buffer[index - 1] = tmp;
                            }
                        }
                    }
                }

                // Frequencies and magnitudes of the spectrum
                ArrayList<Float> xList = new ArrayList<>();
                ArrayList<Float> yList = new ArrayList<>();
                // The spectrum is read as interleaved pairs, so half the buffer length gives the
                // number of bins.
                int half = buffer.length / 2;

                for (int i = 0; i < half; i++) {
                    // Bin i sits at i * fs / fft.c hertz, and its magnitude is the length of its
                    // real and imaginary pair.
                    double x = (double) (i * fs);
                    double y = (double) fft.c;
                    xList.add((float) (x / y));
                    int re = i * 2;
                    yList.add((float) Math.sqrt(buffer[re + 1] * buffer[re + 1] + buffer[re] * buffer[re]));
                }

                try {
                    // A spline through the bins lets the spectrum be read between bin frequencies;
                    // if building or sampling it throws, the whole estimate is skipped.
                    SplineInterpolator spectrum = SplineInterpolator.createMonotone(xList, yList);
                    float maxRate = 40.0F;
                    float maxY = 0.0F;

                    // Strongest peak between 40 and 220 beats per minute
                    for (float rate = 40.0F; rate < 220.0F; rate += 0.5F) {
                        float x = rate / 60.0F;
                        float y = spectrum.interpolate(x);
                        // The strict comparison keeps the lowest rate on ties. If no value is
                        // above 0, the estimate stays at 40.
                        if (y > maxY) {
                            maxRate = rate;
                            maxY = y;
                        }
                    }

                    a.samples.add(maxRate);
                    // estimateCount counts only successful estimates, so a failed one delays the
                    // result by 10 more frames.
                    a.estimateCount++;
                } catch (Exception ignore) {
                    // A failed estimate is skipped
                }

                // The result needs at least 256 + 23 * 10 = 486 consecutive accepted frames.
                // Setting finished before finish() stops any frame still queued.
                if (a.estimateCount == 24) {
                    ViewUtilsKt.vibrate(a);
                    AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("measure_end", null);
                    Intent intent = new Intent();
                    // The returned rate is the trimmed mean of all 24 samples.
                    intent.putExtra("rate", a.getTrimmedMean());
                    a.setResult(Activity.RESULT_OK, intent);
                    a.finished = true;
                    a.finish();
                }
            }

            // Up to 64 accepted frames the fade stays at 0 and the heart clip counts down: 32
            // frames gives 10000 - 32 * 10000 / 64 = 5000.
            if (a.acceptedFrames <= 64) {
                ((GradientView) a.findViewById(R.id.view_fade)).setProgress(0);
                Drawable drawable = ((ImageView) a.findViewById(R.id.image_heart_fill)).getDrawable();
                ClipDrawable clip;
                if (drawable instanceof ClipDrawable) {
                    clip = (ClipDrawable) drawable;
                } else {
                    clip = null;
                }

                if (clip != null) {
                    clip.setLevel(10000 - a.acceptedFrames * 10000 / 64);
                }
            } else {
                if (a.acceptedFrames < 256) {
                    ((GradientView) a.findViewById(R.id.view_fade)).setProgress((a.acceptedFrames - 64 + 10) * 511 / 432);
                    Drawable drawable = ((ImageView) a.findViewById(R.id.image_heart_fill)).getDrawable();
                    ClipDrawable clip;
                    if (drawable instanceof ClipDrawable) {
                        clip = (ClipDrawable) drawable;
                    } else {
                        clip = null;
                    }

                    if (clip != null) {
                        clip.setLevel((a.acceptedFrames - 64 + 10) * 10000 / 432);
                    }
                } else {
                    ((GradientView) a.findViewById(R.id.view_fade)).setProgress((a.estimateCount * 10 + a.acceptedFrames - 64) * 511 / 432);
                    Drawable drawable = ((ImageView) a.findViewById(R.id.image_heart_fill)).getDrawable();
                    ClipDrawable clip;
                    if (drawable instanceof ClipDrawable) {
                        clip = (ClipDrawable) drawable;
                    } else {
                        clip = null;
                    }

                    if (clip != null) {
                        clip.setLevel((a.estimateCount * 10 + a.acceptedFrames - 64) * 10000 / 432);
                    }
                }
            }

            String rateText;
            // The label shows a placeholder until the first estimate, then the trimmed mean
            // rounded to a whole number by "%.0f".
            if (a.samples.size() == 0) {
                rateText = "···";
            } else {
                rateText = String.format("%.0f", Arrays.copyOf(new Object[]{a.getTrimmedMean()}, 1));
            }
            ((AutoHeightTextView) a.findViewById(R.id.label_rate)).setText(rateText);
        }
    }
}
