/*
 * Builds two static CacheWrapper instances at class load, one with the PRIMARY selector and one
 * with SECONDARY, reading ComputedCachesConfig.defaultValue during that setup.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ComputedCaches {
    public static final CacheWrapper primaryCache;
    public static final CacheWrapper secondaryCache;

    static {
        SelectorFunction selectorFunction = SelectorFunction.PRIMARY;
        int defaultValue = ComputedCachesConfig.defaultValue;
        primaryCache = new CacheWrapper(selectorFunction);
        secondaryCache = new CacheWrapper(SelectorFunction.SECONDARY);
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }
}
