// Stand-in for the datatransport payload encoding (not served).
package f3;

public final class a_2 {
}
