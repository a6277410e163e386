/*
 * Holds a pending reference and a zs3 instance named mutex; runExclusive wraps the runner and
 * function in a RunExclusiveBlock and passes it with the continuation to l30.f.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class ExclusiveRunner {

    public final AtomicReference pending = new AtomicReference<>(null);
    public final zs3 mutex = new zs3();

    public static Object runExclusive(ExclusiveRunner runner, Function1 function, Continuation2 continuation) {
        Dispatchers2 priority = Dispatchers2.Default;
        return l30.f(new RunExclusiveBlock(runner, function, null), continuation);
    }
}
