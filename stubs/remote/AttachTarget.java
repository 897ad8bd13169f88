// Stand-in for the remote SDK's attachment target interface (not served here).
package remote;

public interface AttachTarget {
    void attach(Attachment attachment);
}
