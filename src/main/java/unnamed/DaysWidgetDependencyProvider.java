/*
 * Supplies one dependency to DaysWidgetConfigureActivity, chosen by the variant number fixed at
 * construction. For variants 0 to 2, it takes a container from the activity's getKoin() and
 * fetches a ForecastProvider, WeatherModelLoader or AnalyticsComponent through KoinUtils.get. Any
 * other variant resolves a ForecastViewModel against the activity's view-model store, creation
 * extras and scope.
 */
package unnamed;

import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity;

import kotlin.jvm.functions.Function0;

public final class DaysWidgetDependencyProvider implements Function0 {
  public final int variant;
  public final DaysWidgetConfigureActivity activity;

  public DaysWidgetDependencyProvider(DaysWidgetConfigureActivity daysWidgetConfigureActivity, int i) {
    this.variant = i;
    this.activity = daysWidgetConfigureActivity;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    KoinContainer scope;
    // Every invoke call repeats the lookup; nothing is cached in this object.
    int i = this.variant;
    DaysWidgetConfigureActivity activity = this.activity;
    switch (i) {
      case 0:
        scope = (KoinContainer) activity.getKoin().c.s;
        return KoinUtils.get(ClassRefs.FACTORY, ForecastProvider.class, scope, null, null);
      case 1:
        scope = (KoinContainer) activity.getKoin().c.s;
        return KoinUtils.get(ClassRefs.FACTORY, WeatherModelLoader.class, scope, null, null);
      case 2:
        scope = (KoinContainer) activity.getKoin().c.s;
        return KoinUtils.get(ClassRefs.FACTORY, AnalyticsComponent.class, scope, null, null);
      // Covers 3 and every value outside 0 to 2, including negative ones.
      default:
        return ViewModelResolver.resolve(ClassRefs.FACTORY.kotlinClass(ForecastViewModel.class), activity.getViewModelStore(), activity.getDefaultViewModelCreationExtras(), ScopeLookup.scopeOf(activity), null);
    }
  }
}
