// Stand-in for a datatransport event-store supplier (not served).
package p3;

public interface d_2 {
    Object b();
}
