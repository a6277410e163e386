/*
 * Pairs a key set with an insertion-ordered map; DEFAULT starts from the empty key set. Each
 * instance gets its own new, empty LinkedHashMap, whatever map is passed in.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

public final class TypeRegistry {
  public static final TypeRegistry DEFAULT = new TypeRegistry(EmptyKeySet.INSTANCE, Objects.requireNonNull(EmptyMaps.INSTANCE));
  public final Set keys;
  public final LinkedHashMap entries;

  public TypeRegistry(EmptyKeySet keys, EmptyMaps entries) {
    this.keys = keys;
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    this.entries = linkedHashMap;
  }
}
