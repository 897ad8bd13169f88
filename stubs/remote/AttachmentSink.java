// Stand-in for the remote SDK's attachment sink (not served here).
package remote;

public interface AttachmentSink {
    void add(Attachment attachment);
}
