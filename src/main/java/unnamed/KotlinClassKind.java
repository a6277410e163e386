/*
 * Lists class kinds together with their int codes and builds a lookup map from code to constant
 * when the class loads.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.collections.MapsKt;

public enum KotlinClassKind {
    UNKNOWN(0),
    CLASS(1),
    FILE_FACADE(2),
    SYNTHETIC_CLASS(3),
    MULTIFILE_CLASS(4),
    MULTIFILE_CLASS_PART(5);
    
    public static final LinkedHashMap kindByCode;
    public final int code;

    static {
        KotlinClassKind[] kinds = values();
        int i = 16;
        // The map capacity comes from MapsKt.mapCapacity but is never below 16.
        int coercedAtLeast = MapsKt.mapCapacity(kinds.length);
        if (coercedAtLeast >= 16) {
            i = coercedAtLeast;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(i);
        for (KotlinClassKind kind : kinds) {
            // The codes are autoboxed to Integer keys, so lookups must use Integer values;
            // insertion follows declaration order, 0 through 5.
            linkedHashMap.put(kind.code, kind);
        }
        kindByCode = linkedHashMap;
    }

    KotlinClassKind(int i) {
        this.code = i;
    }
}
