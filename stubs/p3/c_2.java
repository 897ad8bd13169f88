// Stand-in for a datatransport event-store supplier (not served).
package p3;

public interface c_2 {
    Object a();
}
