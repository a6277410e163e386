/*
 * Task that wraps a Runnable with a submission time and a blocking flag. run hands off to the
 * runnable, and toString reports its class name, identity hash, submission time and whether it is
 * blocking.
 */
package unnamed;

public final class RunnableTask extends Task {
    public final Runnable task;

    public RunnableTask(Runnable task, long submissionTime, boolean blocking) {
        super(submissionTime, blocking);
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Task[");
        Runnable task = this.task;
        return CommonUtils.appendAndBuild(builder.append(BitmapUtils.getClassName(task)).append('@')
                        .append(BitmapUtils.getIdentityHash(task)).append(", ").append(submissionTime).append(", "),
                blocking ? "Blocking" : "Non-blocking", ']');
    }
}
