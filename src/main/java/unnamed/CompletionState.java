/*
 * Holds one completion outcome, a success flag plus an optional error. ABSENT and PRESENT are
 * shared error-free instances that the static block leaves null when
 * CompletionConfig.skipSharedInstances is set.
 */
package unnamed;

public final class CompletionState {
    public static CompletionState ABSENT;
    public static CompletionState PRESENT;
    public final boolean isOk;
    public final Throwable error;

    static {
        if (CompletionConfig.skipSharedInstances) {
            ABSENT = null;
            PRESENT = null;
        } else {
            ABSENT = new CompletionState(null, false);
            PRESENT = new CompletionState(null, true);
        }
    }

    public CompletionState(Throwable error, boolean isOk) {
        this.isOk = isOk;
        this.error = error;
    }
}
