/*
 * Offerwall row kinds; declaration order fixes the view-type number each one gets in
 * OfferwallAdapter.
 */
package app.offerwall;

public enum OfferwallItemType {
    Block,
    Header,
    Footer,
    Review;
}
