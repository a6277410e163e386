/*
 * Supplies one dependency to WeatherStationWidgetWorker, chosen by the variant fixed at
 * construction. Each invoke takes a container from the worker's getKoin() and fetches through
 * KoinUtils.get. Variants 0 to 4 give a StationRepository, StationWidgetSettings,
 * StationWidgetRenderer, LocationProvider or SettingsFlow.
 */
package unnamed;

import com.ralretix.widgets.station.worker.WeatherStationWidgetWorker;

import kotlin.jvm.functions.Function0;

public final class WeatherStationWorkerProvider implements Function0 {
    public final int variant;
    public final WeatherStationWidgetWorker worker;

    public WeatherStationWorkerProvider(final WeatherStationWidgetWorker weatherStationWidgetWorker, final int i) {
        this.variant = i;
        this.worker = weatherStationWidgetWorker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinContainer scope;
        final int i = this.variant;
        final WeatherStationWidgetWorker weatherStationWidgetWorker = this.worker;
        // Every invoke call repeats the lookup; nothing is cached in this object.
        switch (i) {
            case 0:
                scope = (KoinContainer) weatherStationWidgetWorker.getKoin().c.s;
                return KoinUtils.get(ClassRefs.FACTORY, StationRepository.class, scope, null, null);
            case 1:
                scope = (KoinContainer) weatherStationWidgetWorker.getKoin().c.s;
                return KoinUtils.get(ClassRefs.FACTORY, StationWidgetSettings.class, scope, null, null);
            case 2:
                scope = (KoinContainer) weatherStationWidgetWorker.getKoin().c.s;
                return KoinUtils.get(ClassRefs.FACTORY, StationWidgetRenderer.class, scope, null, null);
            case 3:
                scope = (KoinContainer) weatherStationWidgetWorker.getKoin().c.s;
                return KoinUtils.get(ClassRefs.FACTORY, LocationProvider.class, scope, null, null);
            case 4:
                scope = (KoinContainer) weatherStationWidgetWorker.getKoin().c.s;
                return KoinUtils.get(ClassRefs.FACTORY, SettingsFlow.class, scope, null, null);
            // Covers 5 and every value outside 0 to 4, including negative ones, and yields a
            // NativeGeolocationPreference.
            default:
                scope = (KoinContainer) weatherStationWidgetWorker.getKoin().c.s;
                return KoinUtils.get(ClassRefs.FACTORY, NativeGeolocationPreference.class, scope, null, null);
        }
    }
}
