/*
 * Abstract node type with a cached hash field plus write and measure hooks.
 */
package unnamed;

public abstract class BaseNode {
    protected int memoizedHashCode;
    public abstract void write(Node visitor);
    public abstract int measure(Visitor visitor);
}
