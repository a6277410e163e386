/*
 * Flow collector that ignores each emitted value and returns Unit at once; one shared instance is
 * kept.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpFlowCollector implements FlowCollector {
    public static final NoOpFlowCollector INSTANCE = new NoOpFlowCollector();

    @Override
    public final Object emit(final Object obj, final Continuation continuation) {
        return Unit.INSTANCE;
    }
}
