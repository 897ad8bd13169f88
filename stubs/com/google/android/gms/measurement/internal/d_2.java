// Stand-in for a Google measurement internal (not served here); only held by ProxyHolder.
package com.google.android.gms.measurement.internal;

public class d_2 {
}
