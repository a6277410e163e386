/*
 * Coroutine context element that binds one value to one ThreadLocal. installValue writes the value
 * and hands back the value it replaced, and restoreValue writes that old value back, so the two
 * calls have to be used as a pair. The element's key wraps the ThreadLocal, so key lookups and key
 * removal match on it. U, k, n and F carry out the folding, lookup, combining and key-removal
 * operations for a single element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThreadLocalContext implements ContextElement {
    public final Object value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalContext(ContextValue value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        // The key is built from the same ThreadLocal, so two elements for one ThreadLocal compare
        // with equal keys.
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public CoroutineContext.Key getKey(){
        return key;
    }

    @Override
    public void restoreValue(Object oldState) {
        // Expects the object that installValue returned; passing any other value leaves the thread
        // with that value.
        threadLocal.set(oldState);
    }

    @Override
    public Object U(Object initial, Function2 operation) {
        // A single element folds by applying the operation once, to the initial value and this
        // element.
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext.Element k(CoroutineContext.Key key) {
        if (this.key.equals(key)) {
            return this;
        }
        return null;
    }

    @Override
    public CoroutineContext n(CoroutineContext context) {
        return kotlin.coroutines.e.c(this, context);
    }

    @Override
    public CoroutineContext F(CoroutineContext.Key key) {
        if (this.key.equals(key)) {
            // Removing this element's key leaves an empty context; any other key leaves this
            // element unchanged.
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    // Stores this element's value in the thread-local and returns the previous one.
    @Override
    public Object installValue() {
        ThreadLocal threadLocal = this.threadLocal;
        Object threadState = threadLocal.get();
        threadLocal.set(this.value);
        return threadState;
    }

    @Override
    public String toString() {
        return "ThreadLocal(value=" + value + ", threadLocal = " + threadLocal + ")";
    }
}
