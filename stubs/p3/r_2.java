// Stand-in for the datatransport SQLite event store (not served): its encoding constant, its
// cursor function type and its metadata entry.
package p3;

public final class r_2 {
    public static final f3.a_2 u = new f3.a_2();

    public interface b_2 {
        Object a(Object input);
    }

    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String key, String value, Object unused) {
            this.a = key;
            this.b = value;
        }
    }
}
