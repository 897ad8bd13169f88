// Stand-in for the measurement SDK's service (not served here); only held by ProxyHolder.
package measure;

public class MeasureService {
}
