/*
 * Two text directions, left-to-right and right-to-left, in that declaration order.
 */
package unnamed;

public enum TextDirection {
    Ltr,
    Rtl
}
