/*
 * Holds five suspend bodies in one class and runs the one chosen by kind. The ForecastSource
 * constructor serves kinds 0 and 1, which load from the source. The view model constructor serves
 * kinds 2 to 4, which cast owner and target to a matching view model and state, build a
 * WidgetSettings from them and hand it to that view model's saveSettings. A kind paired with the
 * wrong constructor fails with a ClassCastException at its first cast.
 */
package unnamed

import kotlin.Pair

// Shared body of several widget lambdas; kind selects which one runs.
class ForecastLoadLambda private constructor(
    private val kind: Int,
    private val widgetId: Int,
    private val owner: eg6?,
    private val target: Any?,
    private val refresh: Boolean
) {
    constructor(viewModel: eg6, widgetId: Int, state: Any?, refresh: Boolean, kind: Int) :
        this(kind, widgetId, viewModel, state, refresh)

    constructor(source: ForecastSource, widgetId: Int, kind: Int) :
        this(kind, widgetId, null, source, false)

    /**
     * Only kinds 0 and 1 read the argument, and they need it to be a Boolean; every other value
     * besides 2 and 3 runs saveLocationWidget.
     */
    suspend fun invoke(argument: Any?): Any? = when (kind) {
        0 -> loadResult(argument as Boolean)
        1 -> loadValue(argument as Boolean)
        2 -> saveForecastWidget()
        3 -> saveDaysWidget()
        else -> saveLocationWidget()
    }

    /**
     * A failure becomes a LoadError instead of propagating. Its id is widgetId unless refresh is
     * set, in which case it is the source counter: widgetId 7, refresh true and counter 12 give
     * LoadError(e, 12). The flag is returned beside the result.
     */
    private suspend fun loadResult(refresh: Boolean): Pair<LoadResult, Boolean> {
        val source = target as ForecastSource
        var fallback = widgetId
        val result: LoadResult = try {
            ForecastSource.load(source, refresh)
        } catch (e: Throwable) {
            if (refresh) {
                fallback = (source.counter().get() as Number).toInt()
            }
            LoadError(e, fallback)
        }
        return Pair(result, refresh)
    }

    /**
     * Unlike loadResult, this lets a failing fetch propagate. The key is the loaded value's hash
     * code, or 0 when fetch returns null.
     */
    private suspend fun loadValue(refresh: Boolean): KeyedValue {
        val source = target as ForecastSource
        var value = widgetId
        val loaded = source.fetch()
        if (refresh) {
            value = (source.counter().get() as Number).toInt()
        }
        return KeyedValue(loaded?.hashCode() ?: 0, value, loaded)
    }

    // The last argument of each WidgetSettings call selects the arguments that take their defaults.
    private suspend fun saveForecastWidget(): Any? {
        val viewModel = owner as ForecastWidgetViewModel
        val state = target as ForecastWidgetState
        // The forecast and location bodies read the current global locale, while the days body
        // uses the locale stored in its state; language is passed twice in each call.
        val locale = LocaleSettingsProvider.current
        // The favorite id is sent only for a FAVORITE location and is -1 otherwise; the search
        // location is sent only for SEARCH and is null otherwise. Refresh comes from the
        // constructor.
        return viewModel.saveSettings.execute(
            WidgetSettings(
                widgetId,
                if (state.locationType == ForecastLocationType.FAVORITE) state.favoriteId else -1,
                state.colorScheme,
                state.parameters,
                refresh,
                state.latitude,
                state.longitude,
                locale.language(),
                false,
                false,
                viewModel.weatherModel(state),
                state.showModel,
                state.showTime,
                state.opacity,
                if (state.locationType == ForecastLocationType.SEARCH) state.searchLocation else null,
                false,
                state.showSunTimes,
                state.showLocationName,
                locale.units(),
                locale.language(),
                false,
                1049344
            )
        )
    }

    private suspend fun saveDaysWidget(): Any? {
        val viewModel = owner as DaysWidgetViewModel
        val state = target as DaysWidgetState
        val locale = state.localeSettings
        return viewModel.saveSettings.execute(
            WidgetSettings(
                widgetId,
                if (state.locationType == DaysLocationType.FAVORITE) state.favoriteId else -1,
                state.colorScheme,
                state.parameters,
                refresh,
                state.latitude,
                state.longitude,
                locale.language(),
                state.showHourly,
                false,
                null,
                false,
                false,
                0.0,
                if (state.locationType == DaysLocationType.SEARCH) state.searchLocation else null,
                state.compactMode,
                false,
                false,
                locale.units(),
                locale.language(),
                false,
                1064448
            )
        )
    }

    private suspend fun saveLocationWidget(): Any? {
        val viewModel = owner as LocationWidgetViewModel
        val state = target as LocationWidgetState
        val locale = LocaleSettingsProvider.current
        // Every mode except NEAREST keeps its location id, NEAREST sends -1, and no search
        // location is ever passed.
        return viewModel.saveSettings.execute(
            WidgetSettings(
                widgetId,
                if (state.mode != LocationMode.NEAREST) state.locationId else -1,
                state.colorScheme,
                state.parameters,
                refresh,
                state.latitude,
                state.longitude,
                locale.language(),
                false,
                state.showDetails,
                null,
                false,
                false,
                0.0,
                null,
                false,
                false,
                false,
                locale.units(),
                locale.language(),
                state.transparentBackground,
                15360
            )
        )
    }
}
