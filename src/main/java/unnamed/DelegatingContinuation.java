package unnamed;

public final class DelegatingContinuation extends ContinuationImpl {
	public final ContentSlot owner;
	public Object result;
	public int labelState;
	
	public DelegatingContinuation(ContentSlot owner, ContinuationImpl continuation) {
		super(continuation);
		this.owner = owner;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit marks that the suspended call is being resumed.
		this.labelState |= Integer.MIN_VALUE;
		// Re-enters fling with this continuation, which now carries the stored result.
		return this.owner.fling(0L, 0L, this);
	}
}
