/*
 * Creates one static WeakCache at class load, configured by a LimitHelper built with 3.
 */
package unnamed;

public abstract class LimitedCacheHolder {
    public static final WeakCache limitedCache;

    static {
        LimitHelper limitHelper = new LimitHelper(3);
        limitedCache = new WeakCache(limitHelper);
    }
}
