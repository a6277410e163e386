package unnamed;

/**
 * Adapts a ForecastSource to ForecastLoader by forwarding every loadForecast argument, unchanged
 * and including the continuation, to loadDetailForecast.
 */
public final class WeatherRequestAdapter implements ForecastLoader {

    public final ForecastSource delegate;

    public WeatherRequestAdapter(ForecastSource forecastSource) {
        forecastSource.getClass();
        this.delegate = forecastSource;
    }

    @Override
    public final Object loadForecast(String stationType, float latitude, float longitude, String weatherModel,
                          int startDayOffset, int dayCount, int cacheExpiryHours, boolean forceRefresh, Continuation3 $completion
    ) {
        // The delegate is cast to ForecastRepository on each call, so a ForecastSource of any
        // other type throws ClassCastException here.
        return ((ForecastRepository) this.delegate)
                .loadDetailForecast(stationType, latitude, longitude, weatherModel, startDayOffset, dayCount, cacheExpiryHours, forceRefresh, $completion);
    }
}
