package dsp;

import java.util.List;

/**
 * Runs the filter over the whole input and returns one output per sample. Filter state starts at
 * zero on every call. An empty input returns an empty array.
 */
public final class SignalFilter {
  // Recursive filter: x holds the last nine scaled inputs, y the last nine outputs.
  // coeffs[0] scales the input, coeffs[1..9] weight x and coeffs[10..17] weight earlier outputs.
  public static final float[] filter(double[] coeffs, List<Double> input, double offset) {
    // Only indices 0..8 of x and y are used. coeffs needs at least 18 entries, because index 17 is
    // read.
    float[] x = new float[17];
    float[] y = new float[17];
    float[] output = new float[input.size()];
    int inputSize = input.size();
    int i = 0;
    while (i < inputSize) {
      int j = i + 1;
      // Shift the history before writing index 8, so index 8 always holds the newest value.
      x[0] = x[1];
      x[1] = x[2];
      x[2] = x[3];
      x[3] = x[4];
      x[4] = x[5];
      x[5] = x[6];
      x[6] = x[7];
      x[7] = x[8];
      // For example, input 10, offset 2 and coeffs[0] 4 give 2.0. A zero coeffs[0] yields infinity
      // or NaN rather than an exception.
      x[8] = (float) ((input.get(i) - offset) / coeffs[0]);
      y[0] = y[1];
      y[1] = y[2];
      y[2] = y[3];
      y[3] = y[4];
      y[4] = y[5];
      y[5] = y[6];
      y[6] = y[7];
      y[7] = y[8];
      // On the first sample all history is zero, so y[8] = x[8] * coeffs[9].
      y[8] = (float) ((x[0] * coeffs[1]) + (x[1] * coeffs[2]) + (x[2] * coeffs[3]) + (x[3] * coeffs[4]) + (x[4] * coeffs[5]) + (x[5] * coeffs[6]) + (x[6] * coeffs[7]) + (x[7] * coeffs[8]) + (x[8] * coeffs[9]) + (y[0] * coeffs[10]) + (y[1] * coeffs[11]) + (y[2] * coeffs[12]) + (y[3] * coeffs[13]) + (y[4] * coeffs[14]) + (y[5] * coeffs[15]) + (y[6] * coeffs[16]) + (y[7] * coeffs[17]));
      output[i] = y[8];
      i = j;
    }
    return output;
  }
}
