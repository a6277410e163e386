/*
 * Sets and later restores coroutine thread-local context around a block: updateThreadContext
 * returns a token that restoreThreadContext must later get with the same context. A context with
 * no thread elements gives the NO_THREAD_ELEMENTS marker, and restoring with it does nothing. A
 * counted Integer leads to a fold starting from a ThreadStateHolder; any other value is treated as
 * a single ContextElement.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class ThreadContextUtils {
  public static final MarkerSymbol NO_THREAD_ELEMENTS = new MarkerSymbol("NO_THREAD_ELEMENTS", 7);
  public static final ContextFoldOperation threadStateKey = new ContextFoldOperation(6);
  public static final ContextFoldOperation restoreKey = new ContextFoldOperation(7);
  public static final ContextFoldOperation accumulateKey = new ContextFoldOperation(8);

  public static final void restoreThreadContext(final CoroutineContext coroutineContext, final Object obj) {
    if (obj == NO_THREAD_ELEMENTS) {
      return;
    }
    if (obj instanceof ThreadStateHolder) {
      ((ThreadStateHolder) obj).restore(coroutineContext);
      return;
    }
    // The fold with restoreKey finds the single element; a null result throws NullPointerException
    // on the next line.
    final Object element = coroutineContext.fold(null, restoreKey);
    element.getClass();
    ((ContextElement) element).restoreThreadContext(obj);
  }

  public static final Object getThreadState(final CoroutineContext coroutineContext) {
    // Folds the context starting from 0 with threadStateKey; updateThreadContext uses this result
    // when it is given no state.
    final Object count = coroutineContext.fold(0, threadStateKey);
    count.getClass();
    return count;
  }

  public static final Object updateThreadContext(CoroutineContext coroutineContext, Object obj) {
    if (obj == null) {
      obj = getThreadState(coroutineContext);
    }
    // Compares references against Integer.valueOf(0); this matches a boxed 0 from the fold because
    // Java caches boxed values from -128 to 127.
    if (obj == Integer.valueOf(0)) {
      return NO_THREAD_ELEMENTS;
    }
    if (obj instanceof Integer) {
      return coroutineContext.fold(new ThreadStateHolder(((Number) obj).intValue(), coroutineContext), accumulateKey);
    }
    return ((ContextElement) obj).updateThreadContext();
  }
}
