/*
 * Memoizes each Kotlin class's Java class name so repeated lookups skip the conversion.
 */
package app.names;

import carousel.ClassUtil;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/** qualified names, full class names cache */
public final class ClassNames {
    public static final ConcurrentHashMap nameCache = new ConcurrentHashMap();

    public static final String getCachedName(KClass<?> kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");

        ConcurrentHashMap<KClass<?>, String> cache = ClassNames.nameCache;

        String name = cache.get(kClass);
        // On a miss the name is computed and stored; concurrent misses may each compute and put
        // it, since get and put are separate steps.
        if (name == null) {
            name = ClassUtil.getJavaClass(kClass).getName();
            cache.put(kClass, name);
        }

        return name;
    }
}
