// Stand-in for Play services' ObjectWrapper (not served here): wraps an object in a handle and
// unwraps it again.
package dynamic;

public final class WrappedObject implements ObjectHandle {
    private final Object object;

    public WrappedObject(Object object) {
        this.object = object;
    }

    public static Object unwrap(ObjectHandle handle) {
        return ((WrappedObject) handle).object;
    }
}
