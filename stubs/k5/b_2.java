// Stand-in for the Crashlytics deferred native component proxy (not served): holds the component
// once it is available.
package k5;

import java.util.concurrent.atomic.AtomicReference;

public final class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
