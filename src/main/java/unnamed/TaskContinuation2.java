/*
 * Bolts Continuation that, once its antecedent task finishes, passes that task with the stored
 * completion source, continuation, executor and cancellation token to a static Task helper picked
 * by mode.
 */
package unnamed;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class TaskContinuation2 implements Continuation {
    /**
     * Mode 0 selects Task.d; any other value, not only 1, selects Task.b, and then returns the
     * helper's result.
     */
    public final int mode;
    public final TaskCompletionSource source;
    public final Continuation continuation;
    public final Executor executor;
    public final CancellationToken cancellationToken;

    public TaskContinuation2(TaskCompletionSource source, Continuation continuation, Executor executor, CancellationToken cancellationToken, int i) {
        this.mode = i;
        this.source = source;
        this.continuation = continuation;
        this.executor = executor;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                return Task.d(this.source, this.continuation, this.executor, this.cancellationToken, task);
            default:
                return Task.b(this.source, this.continuation, this.executor, this.cancellationToken, task);
        }
    }
}
