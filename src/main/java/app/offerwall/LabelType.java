/*
 * Row kinds for LabelAdapter; Group must stay first because ordinal 0 selects the group layout.
 */
package app.offerwall;

public enum LabelType {
    Group,
    Value;
}
