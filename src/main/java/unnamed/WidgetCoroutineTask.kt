/*
 * Packs many unrelated coroutine bodies into one suspend function value: each instance holds up to
 * two captured values and an integer that selects which body invoke runs. Callers build an
 * instance with the values that branch expects and pass it wherever a suspend (Any?) -> Any? is
 * wanted, while the invoke argument matters only to some branches, such as 1, 4, 6 and 13. Each
 * branch casts its captured values to the types it needs, so a wrong pairing fails with a
 * ClassCastException when invoked, not when built. Branch 5 chains into branch 4 by wrapping the
 * session in a new case-4 task run under a lock.
 */
package unnamed

import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.glance.session.SessionWorker
import com.ralretix.widgets.LocationService
import com.ralretix.widgets.flexiwidget.configuration.FlexiWeatherConfigurationActivity
import com.ralretix.widgets.flexiwidget.configuration.HourlyWidgetConfigurationActivity
import com.zentanex.android.R
import java.util.Locale

/**
 * A suspend block whose work is chosen by [variant]; [firstArg] and [secondArg] hold the values it captured.
 */
class WidgetCoroutineTask(
   private val firstArg: Any?,
   private val secondArg: Any?,
   private val variant: Int
) : suspend (Any?) -> Any? {

   /**
    * Leaves firstArg null, for branches that read only secondArg and possibly the invoke argument,
    * such as 1, 4, 6, 13 and 19.
    */
   constructor(secondArg: Any?, variant: Int) : this(null, secondArg, variant)

   /**
    * Fixes the variant to 8, so the scroll state and mutation block land in the two slots that
    * branch reads.
    */
   constructor(state: MutableScrollState, block: MutationBlock) : this(state, block, 8)

   /**
    * The else branch catches every variant outside 0 to 20, not only 21. Most branches return
    * Unit, but branch 0 returns the block's result or null, branch 6 returns runScoped's result
    * and branch 17 returns the unwrapped search result.
    */
   override suspend fun invoke(input: Any?): Any? {
      when (variant) {
         0 -> {
            // A null classifier means the captured block is never run and null is returned in
            // place of its result.
            val textClassifier = this.firstArg as TextClassifier?
            if (textClassifier != null) {
               @Suppress("UNCHECKED_CAST")
               val block = this.secondArg as suspend (TextClassifier) -> Any?
               return block(textClassifier)
            }
            return null
         }
         1 -> {
            val hub = this.secondArg as EventHub
            // Unlike branches 3 and 7, this collector also receives the invoke argument along with
            // the hub.
            HotFlow.collectInto(
               hub.events.flow,
               ScopedEventCollector(
                  6,
                  hub,
                  input
               )
            )
            return Unit
         }
         2 -> {
            val delta = this.firstArg as ScrollDelta
            val dispatcher = (this.secondArg as ScrollNode).dispatcher
            // The multiplier is -1 for a reversed delta and 1 otherwise, and it is combined with
            // the offset through OffsetMath.times before dispatching.
            val multiplier = if (delta.reverse) -1.0f else 1.0f
            dispatcher.dispatch(OffsetMath.times(multiplier, delta.offset), false)
            return Unit
         }
         3 -> {
            HotFlow.collectInto((this.firstArg as StateRepository).flow, StateCollector(this.secondArg as StateObserver, 4))
            return Unit
         }
         4 -> {
            ((input as SessionRegistry).sessions.remove((this.secondArg as Session).key) as Session?)?.close()
            return Unit
         }
         5 -> {
            ((this.firstArg as SessionWorker).w as LockingSessionManager).runWithLock(
               WidgetCoroutineTask(
                  this.secondArg as Session,
                  4
               )
            )
            return Unit
         }
         6 -> {
            val worker = this.secondArg as SessionWorker
            val scope = input as SessionScope
            // The cleanup task and the session run are built from the same worker and scope, then
            // both go to runScoped together with worker.d.
            val onClose = SessionCleanup(scope, worker, null, 1)
            val session = SessionRun(worker, scope, null)
            return ScopeRunner.runScoped(ContextualTask(worker.d, session, onClose, null, 10))
         }
         7 -> {
            HotFlow.collectInto((this.firstArg as StateRepository).flow, UpdateCollector(this.secondArg as UpdateObserver, 1))
            return Unit
         }
         8 -> {
            val state = this.firstArg as MutableScrollState
            // The flag is raised before the locked mutation starts and lowered once runScoped
            // returns or throws.
            state.inProgress.value = true
            try {
               // Runs the block under state.lock at UserInput priority, passing state.scope along;
               // without the finally below, an exception here would leave inProgress stuck at
               // true.
               ScopeRunner.runScoped(
                  LockedMutation(MutationPriority.UserInput, state.lock, this.secondArg as MutationBlock, state.scope, null)
               )
            } finally {
               state.inProgress.value = false
            }
            return Unit
         }
         9 -> {
            (this.firstArg as ValueStream<*>).collect(SinkCollector(this.secondArg as StreamSink, 1))
            return Unit
         }
         10 -> {
            @Suppress("UNCHECKED_CAST")
            val animatable = (this.firstArg as AnimationHolder).animatable as AnimatableValue<Float>
            // Animates the holder's float value toward 0 using the captured spec.
            AnimatableValue.animateTo(animatable, 0.0f, this.secondArg as AnimationSpecification)
            return Unit
         }
         11 -> {
            (this.firstArg as Preparable).prepare()
            (this.secondArg as Completable).complete()
            return Unit
         }
         12 -> {
            val handler = this.firstArg as NotificationHandler
            val context = handler.context
            val repository = handler.analyticsRepository.value as AnalyticsRepository
            // The path is "notification/" plus the captured string, for example "daily" gives
            // "notification/daily"; unlike branches 15 and 18, an empty language is sent as is
            // rather than replaced with "en".
            val path = "notification/" + (this.secondArg as String)
            val language = Locale.getDefault().language
            val width = DeviceMetrics.screenWidth(context)
            val height = DeviceMetrics.screenHeight(context)
            // Height is passed before width in the request's argument list, here and in branch 15.
            ApiCalls.safely(
               AnalyticsRequest(
                  false,
                  repository.client.api,
                  path,
                  "5103022",
                  language,
                  height,
                  width,
                  null
               ),
               "Can not send analytics data",
               "R16"
            )
            return Unit
         }
         13 -> {
            @Suppress("UNCHECKED_CAST")
            val collector = this.secondArg as ValueCollector<Any?>
            // Forwards the invoke argument to the collector unchanged, null included.
            collector.emit(input)
            return Unit
         }
         14 -> {
            val parent = this.firstArg as CompositionParent
            val view = this.secondArg as View
            // The finally clears the tag whether the wait completes or is cancelled, but only when
            // the view still points at this parent, so a tag set by another parent is left alone.
            try {
               FlowWaits.awaitMatching(parent.state, IdlePredicate(2, null, 1))
            } finally {
               if (ViewCompositionTags.compositionContextOf(view) === parent) {
                  view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
               }
            }
            return Unit
         }
         15 -> {
            val host = this.firstArg as WidgetHost
            val repository = host.analyticsRepository.value as AnalyticsRepository
            // A widget named "clock" yields the path "widget/clock/added".
            val path = "widget/" + host.widgetName() + "/added"
            val eventValue = this.secondArg as String
            val language = Locale.getDefault().language
            // An empty default language falls back to "en".
            val languageOrDefault = if (language.isEmpty()) "en" else language
            val width = DeviceMetrics.screenWidth(host)
            val height = DeviceMetrics.screenHeight(host)
            ApiCalls.safely(
               AnalyticsRequest(
                  false,
                  repository.client.api,
                  path,
                  eventValue,
                  languageOrDefault,
                  height,
                  width,
                  null
               ),
               "Can not send analytics data",
               "R16"
            )
            return Unit
         }
         16 -> {
            val activity = this.firstArg as FlexiWeatherConfigurationActivity
            // isSaving is raised before save starts; nothing in this branch lowers it again.
            activity.isSaving.value = true
            FlexiWeatherConfigurationActivity.save(activity, this.secondArg as WidgetConfiguration)
            return Unit
         }
         17 -> {
            val query = this.secondArg as SearchParams
            val viewModel = this.firstArg as SearchViewModel
            val weatherOption = query.option()
            val latLng = query.position()
            val search = query.items()
            // The request is built from the query's items, option and position, and the call's
            // result is unwrapped before being returned.
            return (viewModel.repository.search(SearchRequest(search, weatherOption, latLng)) as CallResult).unwrap()
         }
         18 -> {
            val tracker = this.firstArg as FlexiInteractionTracker
            val repository = tracker.analyticsRepository
            val path = "widget/flexi_weather/interact/" + (this.secondArg as String)
            val language = Locale.getDefault().language
            val languageOrDefault = if (language.isEmpty()) "en" else language
            // Interaction events send "0" as the value and 0 for both screen dimensions.
            ApiCalls.safely(
               AnalyticsRequest(
                  false,
                  repository.client.api,
                  path,
                  "0",
                  languageOrDefault,
                  0,
                  0,
                  null
               ),
               "Can not send analytics data",
               "R16"
            )
            return Unit
         }
         19 -> {
            val viewModel = this.secondArg as WidgetSetupViewModel
            val uiState = viewModel.uiState
            val widgetId = viewModel.widgetId
            val iterable = viewModel.loadLocations.execute(Unit) as Iterable<*>
            val stations = ArrayList<SavedLocation>()

            for (element in iterable) {
               // Keeps only saved locations whose kind is "station", in the order the loaded list
               // gives them.
               if ((element as SavedLocation).kind() == "station") {
                  stations.add(element)
               }
            }

            val settings = viewModel.loadSettings.execute(Integer.valueOf(widgetId)) as WidgetSettings

            // Compare-and-set loop: read the state, derive the copy, and retry if another writer
            // changed it in between so neither update is lost. A state that is not
            // LoadedWidgetState is written back unchanged, which ends the loop on the first
            // successful set.
            while (true) {
               val value = uiState.value
               var updated = value as WidgetUiState

               if (updated is LoadedWidgetState) {
                  // Fills in the filtered stations, the settings' selection and the settings
                  // themselves.
                  updated = LoadedWidgetState.copyWithDefaults(
                     updated,
                     stations,
                     null,
                     null,
                     settings.selection,
                     settings,
                     false,
                     false,
                     false,
                     false,
                     null,
                     1998
                  )
               }

               if (uiState.compareAndSet(value, updated)) {
                  break
               }
            }

            // Any exception from the location lookup or the second update is printed and
            // swallowed, so the first update stands.
            try {
               val application = viewModel.application
               val savedLocation = WidgetPreferences(application).locationFor(widgetId)
               val result = LocationResolver.resolve(application, LocationLookup.INSTANCE, savedLocation) as LocationResult

               // Only a FoundLocation with a non-null station can change the selection; any other
               // result leaves the state as the first update set it.
               if (result is FoundLocation) {
                  val station = result.station
                  if (station != null) {
                     // Select the first station whose id matches the resolved one.
                     var match: SavedLocation? = null

                     for (candidate in stations) {
                        if (candidate.id() == station.id) {
                           match = candidate
                           break
                        }
                     }

                     // With no station matching the resolved id, nothing more is written.
                     if (match != null) {
                        while (true) {
                           val value = uiState.value
                           var updated = value as WidgetUiState

                           if (updated is LoadedWidgetState) {
                              // Switches the selection to StationSelection and stores the matched
                              // station.
                              updated = LoadedWidgetState.copyWithDefaults(
                                 updated,
                                 null,
                                 StationSelection.INSTANCE,
                                 match,
                                 null,
                                 null,
                                 false,
                                 false,
                                 false,
                                 false,
                                 null,
                                 2041
                              )
                           }

                           if (uiState.compareAndSet(value, updated)) {
                              break
                           }
                        }
                     }
                  }
               }
            } catch (e: Exception) {
               e.printStackTrace()
            }

            return Unit
         }
         20 -> {
            val locationService = this.firstArg as LocationService
            val reporter = locationService.errorReporter.value as ErrorReporter
            val exc = this.secondArg as Exception
            // Reads the device's Android ID from secure settings.
            val text = Settings.Secure.getString(locationService.getContentResolver(), "android_id")
            // "-" stays only if the package lookup throws, while a null versionName becomes an
            // empty string.
            var versionName = "-"

            try {
               val packageInfo = locationService.getPackageManager().getPackageInfo(locationService.getPackageName(), 0)
               versionName = packageInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
               e.printStackTrace()
            }

            // Sends the captured exception with the Android ID and version name through the
            // reporter.
            CrashReports.send(reporter, "LocationService", "L4", exc, text, versionName)
            return Unit
         }
         else -> {
            val hourlyWidgetConfigurationActivity = this.firstArg as HourlyWidgetConfigurationActivity
            // Mirrors branch 16 for the hourly configuration activity: the flag is raised and
            // never lowered here.
            hourlyWidgetConfigurationActivity.isSaving.value = true
            HourlyWidgetConfigurationActivity.save(hourlyWidgetConfigurationActivity, this.secondArg as WidgetConfiguration)
            return Unit
         }
      }
   }
}
