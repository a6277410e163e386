/*
 * Task continuation that reads an integer result from the finished task. For 402 it binds a
 * service with the stored context, intent and flag, then chains a follow-up on an immediate
 * executor. Any other code passes the original task through unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class ResolveTaskContinuation implements TaskContinuation {
    public final Context context;
    public final Intent intent;
    public final boolean replaceExisting;

    public ResolveTaskContinuation(Context context, Intent intent, boolean replaceExisting) {
        this.context = context;
        this.intent = intent;
        this.replaceExisting = replaceExisting;
    }

    @Override
    public final Object continueWith(Task task) {
        // getResult throws if the task failed, and unboxing throws if the result is null.
        int intValue = ((Integer) task.getResult()).intValue();
        return intValue != 402 ? task : ServiceBinding.bind(this.context, this.intent, this.replaceExisting).continueOn(new ImmediateExecutor(1), new DetailLabelFormatter(22));
    }
}
