/*
 * Coroutine context element type whose key defaults to one shared ContextKeys constant.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface KeyedElement extends CoroutineContext.Element {
    @Override
    default kotlin.coroutines.f getKey() {
        return ContextKeys.KEYED_ELEMENT_KEY;
    }
}
