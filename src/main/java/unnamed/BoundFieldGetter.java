/*
 * Reads a field's value from a receiver fixed at construction, after the argument array passes
 * ColorUtils.checkArguments.
 */
package unnamed;

import java.lang.reflect.Field;

public final class BoundFieldGetter extends FieldCallable implements Callable2 {
    public final Object receiver;

    public BoundFieldGetter(Field field, Object obj) {
        super(field, false);
        this.receiver = obj;
    }

    @Override
    public final Object call(Object[] objArr) throws IllegalAccessException {
        ColorUtils.checkArguments(this, objArr);
        return ((Field) this.member).get(this.receiver);
    }
}
