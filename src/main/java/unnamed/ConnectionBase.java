/*
 * Marks a BaseStateObject subtype with no members of its own.
 */
package unnamed;

public abstract class ConnectionBase extends BaseStateObject {
}
