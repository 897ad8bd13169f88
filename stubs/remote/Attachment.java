// Stand-in for the remote SDK's attachment (not served here): carries nothing.
package remote;

public class Attachment {
}
