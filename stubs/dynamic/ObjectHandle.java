// Stand-in for Play services' IObjectWrapper (not served here): a handle to an object.
package dynamic;

public interface ObjectHandle {
}
