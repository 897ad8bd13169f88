// Stand-in for the measurement SDK's store (not served here); only held by ProxyHolder.
package measure;

public class MeasureStore {
}
