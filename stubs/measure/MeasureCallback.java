// Stand-in for the measurement SDK's callback interface (not served here); ProxyHolder calls none
// of its members.
package measure;

public interface MeasureCallback {
}
