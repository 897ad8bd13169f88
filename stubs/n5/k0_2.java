// Stand-in for the Crashlytics session reporting coordinator (not served): its report file store.
package n5;

public final class k0_2 {
    public final s5.e_2 b;

    public k0_2(s5.e_2 store) {
        this.b = store;
    }
}
