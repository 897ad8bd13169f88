// Stand-in for the config library's map source interface (not served here).
package config;

public interface MapSource {
    Object queryAsMap();
}
