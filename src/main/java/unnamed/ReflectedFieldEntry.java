/*
 * Passes a reflected `Field` and a flag to `p60`, and adds the `l00` type with no new members.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectedFieldEntry extends p60 implements l00 {
    public ReflectedFieldEntry(Field f, boolean q) {
        super(f, q);
    }
}
