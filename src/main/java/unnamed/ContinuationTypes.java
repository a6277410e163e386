/*
 * Holds the ClassName for kotlin.coroutines.experimental.Continuation as a shared constant.
 */
package unnamed;

public abstract class ContinuationTypes {
    public static final ClassName continuationClassName = new ClassName("kotlin.coroutines.experimental.Continuation");
}
