// Stand-in for the datatransport synchronization guard (not served): its critical section.
package q3;

public interface b_2 {
    interface a_2 {
        Object b();
    }
}
