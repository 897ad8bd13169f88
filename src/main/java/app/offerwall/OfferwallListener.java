/*
 * Callbacks fired by offerwall rows: a footer tap calls onPolicyClick and the header close button
 * calls onCloseClick.
 */
package app.offerwall;

public interface OfferwallListener {
    void onPolicyClick();
    void onCloseClick();
}
