/*
 * Continuation that stores the resumed result, sets the top bit of label and calls
 * delegate.execute again with itself and two null arguments.
 */
package unnamed;

public final class ResumeContinuation extends Continuation3 {
	public Object result;
	public int label;
	public final SessionHandle delegate;
	public SessionHandle stateHolder;

	public ResumeContinuation(SessionHandle sessionHandle, Continuation3 continuation) {
		super(continuation);
		this.delegate = sessionHandle;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		this.label |= 0x80000000;
		return this.delegate.execute(null, null, (Continuation3) this);
	}
}
