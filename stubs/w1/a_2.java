// Stand-in for the FFT library's concurrency helper (not served here), handing on to JLargeArrays'
// ConcurrencyUtils (served with JTransforms): d the thread count, b the size from which two
// threads are used, a submits a task, b(futures) waits for them.
package w1;

import java.util.concurrent.Future;

import org.jtransforms.utils.CommonUtils;
import org.visnow.jlargearrays.ConcurrencyUtils;

public final class a_2 {
    public static final int d = ConcurrencyUtils.getNumberOfThreads();
    public static final int b = (int) CommonUtils.getThreadsBeginN_1D_FFT_2Threads();

    public static Future a(Runnable task) {
        return ConcurrencyUtils.submit(task);
    }

    public static void b(Future[] futures) {
        try {
            ConcurrencyUtils.waitForCompletion(futures);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
