/*
 * An abstract subtype of BaseStateObject that adds no members.
 */
package unnamed;

public abstract class GenericBase extends BaseStateObject {
}
