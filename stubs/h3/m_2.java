// Stand-in for the datatransport log response (not served): the wait before the next request.
package h3;

public final class m_2 {
    public final long a;

    public m_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }
}
