/*
 * Function that hands out the next id from the IdGenerator given at construction on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdCounterFunction extends Lambda implements Function1 {
    public final IdGenerator<Object, Object> counter;

    public IdCounterFunction(IdGenerator<Object, Object> idGenerator) {
        super(1);
        this.counter = idGenerator;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null String, though its value is never used.
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return this.counter.nextId.getAndIncrement();
    }
}
