// Stand-in for the datatransport transport context (not served).
package i3;

public final class p_2 {
}
