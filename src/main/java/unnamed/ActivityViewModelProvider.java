/*
 * A lazy supplier bound to a detail widget configuration activity, whose $arity field picks what
 * invoke returns. A value of 0 resolves a LocationProvider and 1 a WidgetPreferencesStore from the
 * activity's scope. Any other value resolves a DetailWidgetViewModel using the activity's view
 * model store and default creation extras.
 */
package unnamed;

import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelProvider implements Function0 {
    public final int $arity;
    public final DetailWidgetConfigureActivity activity;

    public ActivityViewModelProvider(DetailWidgetConfigureActivity detailWidgetConfigureActivity, int i) {
        this.$arity = i;
        this.activity = detailWidgetConfigureActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.$arity;
        DetailWidgetConfigureActivity detailWidgetConfigureActivity = this.activity;
        // Nothing is cached in this class, so every call resolves again through ScopeLookup or
        // ViewModelResolver.
        switch (i) {
            case 0:
                return ScopeLookup.resolve(KClassFactory.instance, LocationProvider.class, LookupSupport.scopeOf(detailWidgetConfigureActivity), null, null);
            case 1:
                return ScopeLookup.resolve(KClassFactory.instance, WidgetPreferencesStore.class, LookupSupport.scopeOf(detailWidgetConfigureActivity), null, null);
            default:
                ModelStore viewModelStore = detailWidgetConfigureActivity.getViewModelStore();
                CreationParams defaultViewModelCreationExtras = detailWidgetConfigureActivity.getDefaultViewModelCreationExtras();
                return ViewModelResolver.resolve(KClassFactory.instance.kotlinClass(DetailWidgetViewModel.class), viewModelStore, defaultViewModelCreationExtras, LookupSupport.scopeOf(detailWidgetConfigureActivity), null);
        }
    }
}
