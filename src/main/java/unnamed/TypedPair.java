/*
 * Immutable holder of an `lo3`, a `MenuCallback` and a count, exposed as `first`, `second` and
 * `count`.
 */
package unnamed;

public final class TypedPair {
    public final lo3 first;

    public final MenuCallback second;

    public final int count;

    public TypedPair(lo3 options, MenuCallback menu, int count) {
        this.first = options;
        this.second = menu;
        this.count = count;
    }

}
