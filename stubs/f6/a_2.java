// Stand-in for the Firebase deferred component (not served): its handler type.
package f6;

public interface a_2 {
    interface a_3 {
        void d(b_2 provider);
    }
}
