// Stand-in for the ad-measurement SDK's user interaction type (not served here).
package media;

public enum InteractionType {
    CLICK
}
