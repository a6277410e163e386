/*
 * Defines two shared PropertyKey constants, each with its own merge policy; only
 * accessibilityClassName passes true as its second argument.
 */
package unnamed;

public abstract class AccessibilityFlags {
    public static final PropertyKey testTagsAsResourceId = new PropertyKey("TestTagsAsResourceId", false, MergePolicies.TEST_TAGS_POLICY);
    public static final PropertyKey accessibilityClassName = new PropertyKey("AccessibilityClassName", true, MergePolicies.CLASS_NAME_POLICY);
}
