/*
 * Creates a view model through the held scope. It does so either directly or, when the option
 * under VIEWMODEL_SCOPE_FACTORY is true, through a new scope made for that one instance,
 * registered by id and linked to registry.s.
 */
package unnamed

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class ViewModelScopeFactory(
    private val kClass: iu2,
    private val scope: e25,
    parameters: t05?
) : hg6 {
    private val parameters: Function0<*>? = parameters

    override fun c(modelClass: iu2, extras: er3): eg6? {
        val parametersHolder = yd(parameters, extras)
        val koin = scope.e
        val options = koin.e
        val scopeFactoryOption = (options.e as HashMap<*, *>)[cy2.VIEWMODEL_SCOPE_FACTORY]
        // Only a Boolean true turns this on; a missing entry or any other value takes the direct
        // path.
        if (scopeFactoryOption != true) {
            return scope.d(kClass, parametersHolder, null) as eg6
        }
        // The view model gets its own scope, linked to the root scope and closed with the view model.
        val scopeId = modelClass.d() + "-" + y57.n()
        val qualifier = f76(modelClass)
        val archetype = jg6.a
        val registry = koin.c
        val scopes = registry.i as ConcurrentHashMap<String, e25>
        val scopeDefinitions = registry.e as MutableSet<Any>
        if (!scopeDefinitions.contains(qualifier)) {
            scopeDefinitions.add(qualifier)
        }
        // A repeated id throws p21 rather than replacing the registered scope.
        if (scopes.containsKey(scopeId)) {
            throw p21("Scope with id '$scopeId' is already created")
        }
        val viewModelScope = e25(qualifier, scopeId, archetype, registry.d as yx2, 4)
        val linkedScopes = arrayOf(registry.s as e25)
        // If the new scope's c flag is set, nothing is linked or registered, a36.o is called and
        // null is returned.
        if (!viewModelScope.c) {
            viewModelScope.f.addAll(0, jp.K(linkedScopes))
            scopes[scopeId] = viewModelScope
            val viewModel = viewModelScope.d(kClass, parametersHolder, null) as eg6
            val closeable = kg6(scopeId, koin)
            val impl = viewModel.d
            // With impl.d set, the closeable goes to fg6.a at once. Otherwise it is queued in
            // impl.c under impl.a's lock, and with no impl it is not attached.
            if (impl != null) {
                if (impl.d) {
                    fg6.a(closeable)
                    return viewModel
                }
                synchronized(impl.a) {
                    impl.c.add(closeable)
                }
                return viewModel
            }
            return viewModel
        }
        a36.o("Can't add scope link to a root scope")
        return null
    }
}
