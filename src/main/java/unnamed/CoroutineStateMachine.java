/*
 * Resumption frame for the repository's fetchForecast. invokeSuspend stores the resumed value,
 * sets the label's sign bit to mark a resumption, and calls fetchForecast again with placeholder
 * arguments and itself as continuation.
 */
package unnamed;

public final class CoroutineStateMachine extends Continuation3 {
    public String location;
    public float latitude;
    public float longitude;
    public int days;
    public Object result;
    public int label;
    public final ForecastRepository repository;

    public CoroutineStateMachine(ForecastRepository repository, Continuation3 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object suspensionResult) {
        this.result = suspensionResult;
        this.label |= Integer.MIN_VALUE;
        return repository.fetchForecast(null, 0.0f, 0.0f, null, 0, 0, 0, this);
    }
}
