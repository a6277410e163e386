package unnamed;

import kotlin.Unit;

public final class NoOpFlowCollector implements ValueCollector {
    public static final NoOpFlowCollector INSTANCE = new NoOpFlowCollector();

    @Override
    public final Object emit(final Object obj, final Continuation2 continuation) {
        return Unit.INSTANCE;
    }
}
