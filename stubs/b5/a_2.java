// Stand-in for the Firebase task continuation (not served).
package b5;

public interface a_2 {
    Object c(g_2 task);
}
