package dsp;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class SignalFilterTest {
  @Test
  public void filtersByHand() {
    double[] c = new double[18];
    c[0] = 2;    // input divisor
    c[9] = 1;    // newest input
    c[8] = 0.5;  // previous input
    c[17] = 0.25; // previous output
    // x = (5-1)/2 = 2 -> y 2; then x = (3-1)/2 = 1 -> y = 1 + 0.5*2 + 0.25*2 = 2.5
    float[] y = SignalFilter.filter(c, Arrays.asList(5.0, 3.0), 1);
    assertArrayEquals(new float[] {2f, 2.5f}, y, 1e-6f);
  }
}
