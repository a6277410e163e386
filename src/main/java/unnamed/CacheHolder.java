/*
 * Builds one shared LazyLocal, at class load, from DefaultFactory(16).
 */
package unnamed;

public abstract class CacheHolder {
    public static final LazyLocal entry;

    static {
        DefaultFactory factory = new DefaultFactory(16);
        entry = new LazyLocal(factory);
    }
}
