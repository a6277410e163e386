/*
 * Moves home-screen widgets to a new setup in two phases. The first phase collects the widget IDs
 * of five provider classes from AppWidgetManager and hands them to a Koin-resolved WidgetQuery in
 * one call. The second phase migrates each WindyWidget and LegacyWidget instance, unless
 * preferences report the migration as done. Failures are collected rather than stopping the run,
 * and switchWidgets raises them together at the end. createDependencies separately resolves
 * collaborators from Koin and bundles them into WidgetDependencies.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.SatelliteWidget
import com.ralretix.widgets.WebcamWidget

object WidgetMigrator : ay2 {

    fun createDependencies(context: Context): WidgetDependencies {
        val koin = getKoin()
        val markerMapper: ResultUnitMapper<Exception, Unit> = koin.get()
        val sessionMapper: SessionMapper = koin.get()
        val filterMapper: FilterMapper = koin.get()
        val clusterMapper: ClusterMapper = koin.get()
        val markerMapper2: MarkerMapper = koin.get()
        val networkSource: NetworkSource = koin.get()
        val appPreferences: AppPreferences = koin.get()
        val sourceInvoker: SourceInvoker = koin.get()
        val locationProvider: LocationProvider = koin.get()
        val jsonCodec: JsonCodec = koin.get()

        // Built on the application context, so it does not hold on to a short-lived caller context
        // such as an Activity.
        val appContextProvider = AppContextProvider(context.applicationContext, 1)

        return WidgetDependencies(
            widgetRepository = markerMapper,
            holidayRepository = sessionMapper,
            holidayDescriptionRepository = filterMapper,
            globalHolidayRepository = clusterMapper,
            imageCacheRepository = markerMapper2,
            analytics = networkSource,
            uiContext = appPreferences,
            appContext = sourceInvoker,
            json = locationProvider,
            gson = jsonCodec,
            notificationStore = appContextProvider
        )
    }

    suspend fun switchWidgets(context: Context) {

        // This list is shared with migrateWidgetClasses through errors::add, so failures from both
        // phases end up here.
        val errors = ArrayList<Exception>()

        val koin = getKoin()
        val switchFlow: WidgetQuery = koin.get()

        val registry = AppWidgetManager.getInstance(context)

        val switchFor = listOf(
            ForecastAppWidget::class.java,
            DetailWidget::class.java,
            RadarWidget::class.java,
            WebcamWidget::class.java,
            SatelliteWidget::class.java
        )

        // Collect all widget IDs from all widget providers
        val allWidgetIds = ArrayList<Int>()

        for (clazz in switchFor) {
            // A provider whose ID lookup throws is recorded and contributes no IDs, so the
            // remaining classes are still queried.
            val clazzWidgetIds = try {
                registry.getAppWidgetIds(ComponentName(context, clazz)).toList()
            } catch (ex: Exception) {
                errors.add(ex)
                emptyList()
            }
            allWidgetIds.addAll(clazzWidgetIds)
        }

        // This runs even when every lookup failed, in which case it receives an empty list.
        switchFlow.invoke(WidgetIdList(allWidgetIds))

        // The returned count is discarded; only the reported errors affect the outcome.
        migrateWidgetClasses(context, errors::add)

        if (errors.isEmpty()) return

        // The first failure becomes the cause, the others are attached as suppressed
        throw MigrationException(
            "${errors.size} widget(s) could not be switched to Meteoblue",
            errors.firstOrNull()
        ).apply {
            // For example, with three errors the message starts with "3", the first error is the
            // cause, and the other two are suppressed.
            errors.drop(1).forEach { addSuppressed(it) }
        }
    }

    /**
     * Returns the value of a shared Counter after all migrations, or 0 immediately when
     * preferences say the migration already happened.
     */
    suspend fun migrateWidgetClasses(
        context: Context,
        onError: (Exception) -> Unit
    ): Int {
        val koin = getKoin()
        val prefs: AppPreferences = koin.get()
        // On this early return neither registry lookup runs and onError is never called.
        if (prefs.isMigrated(Unit)) {
            return 0
        }

        val typeRegistry = WidgetTypeRegistry(context)
        // One Counter instance is passed to every migrateWidget call, so its count spans both
        // widget classes.
        val counter = Counter(0)

        val migrationClasses = listOf(
            WindyWidget::class.java,
            LegacyWidget::class.java
        )

        migrationClasses.forEach {
            // If fetching the widgets of a class fails, the error is reported and that class is
            // skipped.
            val objects: List<WidgetInfo> = try {
                typeRegistry.fetchWidgets(it)
            } catch (e: Exception) {
                onError(e)
                emptyList()
            }

            objects.forEach {
                // Each widget is migrated independently, so one failure does not stop the rest.
                try {
                    migrateWidget(context, it, MigrationStep(counter, null, 10))
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }

        return counter.count
    }

}
