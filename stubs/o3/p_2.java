// Stand-in for the datatransport upload re-scheduler (not served): its event store and its work
// scheduler.
package o3;

public final class p_2 {
    public interface Store {
        Iterable<i3.p_2> l();
    }

    public interface Scheduler {
        void a(i3.p_2 context, int attempt);
    }

    public final Store b;
    public final Scheduler c;

    public p_2(Store store, Scheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
