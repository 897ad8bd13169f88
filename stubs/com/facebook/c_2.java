// Stand-in for a Facebook SDK internal (not served here): the element type of the SDK's logging
// flags; no value is used.
package com.facebook;

public enum c_2 {
}
