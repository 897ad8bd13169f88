// Stand-in for the datatransport CCT backend (not served): holds the JSON encoder and the read
// timeout that DispatchTask kind 1 uses, with its request and response records.
package g3;

import java.net.URL;

public final class c_2 {
    public final Object a;
    public final int g;

    public c_2(b6.d_2 encoder, int readTimeoutMillis) {
        this.a = encoder;
        this.g = readTimeoutMillis;
    }

    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int status, URL redirect, long nextRequestWaitMillis) {
            this.a = status;
            this.b = redirect;
            this.c = nextRequestWaitMillis;
        }
    }
}
