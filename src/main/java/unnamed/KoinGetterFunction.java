/*
 * Supplier bound to a Koin-enabled widget whose $arity field selects what invoke resolves from the
 * Koin root scope. A value of 0 gives a WidgetPreferencesStore, 1 a ForecastRepository, and any
 * other value a WidgetUpdater.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class KoinGetterFunction implements Function0 {
    public final int $arity;
    public final KoinEnabledWidget receiver;

    public KoinGetterFunction(KoinEnabledWidget widget, int i) {
        this.$arity = i;
        this.receiver = widget;
    }

    @Override
    public final Object invoke() {
        int i = this.$arity;
        KoinHolder holder = this.receiver;
        // The root scope is fetched from the holder on every call, so each result comes from
        // whatever the widget's Koin instance holds at that moment.
        switch (i) {
            case 0:
                {
                    KoinScope scope = (KoinScope) holder.getKoin().registry.root;
                    return ScopeLookup.resolve(KClassFactory.instance, WidgetPreferencesStore.class, scope, null, null);
                }
            case 1:
                {
                    KoinScope scope = (KoinScope) holder.getKoin().registry.root;
                    return ScopeLookup.resolve(KClassFactory.instance, ForecastRepository.class, scope, null, null);
                }
            default:
                {
                    KoinScope scope = (KoinScope) holder.getKoin().registry.root;
                    return ScopeLookup.resolve(KClassFactory.instance, WidgetUpdater.class, scope, null, null);
                }
        }
    }
}
