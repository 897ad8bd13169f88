// Stand-in for the Firebase component provider (not served).
package f6;

public interface b_2 {
    Object get();
}
