/*
 * Runs many unrelated suspending bodies through one resumable class. A caller invokes it with a
 * completion, invoke builds a fresh copy with create, and invokeSuspend picks one body by caseId.
 * Each body is a small state machine on label: 0 means first entry, a set value means it is
 * resuming after a suspending call, and any other value is rejected as a resume before invoke.
 * Before each suspending call a body stores its next label and returns COROUTINE_SUSPENDED, then
 * continues when resumed with that call's result. Both widget configuration cases share
 * refreshSettings, which loads migrated or stored widget settings into a view model.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.work.CoroutineWorker
import com.ralretix.widgets.flexiwidget.configuration.FlexiWeatherConfigurationActivity
import com.ralretix.widgets.flexiwidget.configuration.HourlyWidgetConfigurationActivity
import com.zentanex.android.wear.WearLaunchedListenerService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Suspend lambda shared by several call sites; [caseId] selects the body that runs and
 * [label] records where a suspended body resumes.
 */
class WidgetSuspendLambda : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Chosen once at construction and never changed; every dispatch in invokeSuspend and create
     * reads it, so one instance always runs the same body.
     */
    val caseId: Int
    /**
     * The object the selected body works on; each case casts it to the type that body expects, so
     * a receiver of the wrong type fails with a ClassCastException on first entry.
     */
    val receiver: Any?
    var label: Int = 0

    /**
     * The arity 2 passed to the base matches Function2, so the lambda takes a receiver-like first
     * argument and a completion. label starts at 0, so a new instance begins at the top of its
     * body.
     */
    constructor(receiver: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.receiver = receiver
    }

    // Case 7 carries an index in the label field instead of a resume point.
    constructor(receiver: IndexedState, label: Int, completion: Continuation<Any?>?) : super(2, completion) {
        // The caseId is fixed to 7 so that create and invokeSuspend route this instance to the
        // index-selecting body.
        this.caseId = 7
        this.receiver = receiver
        // Here label is a payload, not a resume point; case 7 never suspends, so the value is
        // never overwritten.
        this.label = label
    }

    /**
     * The value argument is ignored; only the receiver, caseId and completion are carried into the
     * copy, so each invoke starts from label 0.
     */
    public override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        if (caseId == 7) {
            // Case 7 must go through the index constructor, or the copy would lose the index
            // stored in label and select 0.
            return WidgetSuspendLambda(receiver as IndexedState, label, completion)
        }
        return WidgetSuspendLambda(receiver, completion, caseId)
    }

    /**
     * p1 is passed to create, which does not use it, and p2 must be the caller's Continuation or
     * the cast fails.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val completion = p2 as Continuation<Any?>
        // A fresh copy runs the body, so this instance can be invoked again without sharing label
        // state with an earlier run.
        val lambda = create(completion, p1) as WidgetSuspendLambda
        if (caseId == 8) {
            // Case 8 loops until it is cancelled and never produces a value.
            lambda.invokeSuspend(Unit)
            // The body's own return value is dropped and the caller always sees suspension;
            // completion only comes when the loop's continuation is resumed or cancelled.
            return COROUTINE_SUSPENDED
        }
        return lambda.invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {

        when (caseId){

            6 -> {
                when (label) {
                    0 -> {
                        // throwOnFailure rethrows when the incoming result holds a failure, so an
                        // exception from the previous step surfaces at this point instead of being
                        // treated as a value.
                        CoroutineHelpers.throwOnFailure(result)
                        val data = receiver as SpringAnimationHolder
                        val context = data.animatable as FloatAnimatable
                        // The spec arguments are passed through unchanged; only the target value
                        // 0.0 below is chosen in this body.
                        val spec = AnimationSpecs.springSpec(0.0f, 400.0f, 0.5f, 1)
                        label = 1
                        // The label is set to 1 first so that, if the animation suspends, the
                        // resume checks its result and returns Unit; if it finishes without
                        // suspending, the body falls through to the same Unit.
                        if (AnimationCalls.animateTo(context, 0.0f, spec, true, null, this, 8) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> CoroutineHelpers.throwOnFailure(result)
                    else -> {
                        // Reached only when label is neither 0 nor 1, which means the continuation
                        // was resumed without a started body.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            0 -> {
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        val data = receiver as CoroutineWorker
                        label = 1
                        // The result of g is returned as-is, so a suspension marker passes
                        // straight to the caller and the value it later resumes with is returned
                        // at label 1.
                        return data.g()
                    }
                    1 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            16 -> {
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        // The counter starts at 0 and is shared with the collector block, which
                        // can update it for each event.
                        val listenerCount = Counter(0)
                        val data = receiver as EventWatcherNode
                        val flow = data.events.flow
                        val block = CounterBlock(8, listenerCount, data)
                        label = 1
                        // The return value of collect is not checked; this body reports suspension
                        // and returns Unit only when resumed at label 1.
                        EventFlow.collect(flow, block, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            1 -> {
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        // Three separate counters start at 0 and are handed to the block, so the
                        // collector keeps all three across events of this one collection.
                        val recentHits = Counter(0)
                        val showingActivity = Counter(0)
                        val frontendSwitches = Counter(0)
                        val data = receiver as EventCounterNode
                        val flow = data.events.flow
                        val block = TripleCounterBlock(recentHits, showingActivity, frontendSwitches, data, 2)
                        label = 1
                        EventFlow.collect(flow, block, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            3 -> {
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        val data = receiver as RemoteViewsSessionStarter
                        val widgetId = WidgetId(data.appWidgetId)
                        // The try covers only the start call, so a SessionException thrown while
                        // starting is logged and the body returns the Int that Log.e returns
                        // instead of Unit.
                        try {
                            label = 1
                            if (RemoteViewsSessionStarter.start(data, widgetId, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: SessionException) {
                            return Log.e("GlanceRemoteViewService", "Error when trying to start session for list items", e)
                        }
                    }
                    // On resume a failed start is rethrown by throwOnFailure, and a
                    // SessionException is caught here and logged the same way as on first entry.
                    1 -> try {
                        CoroutineHelpers.throwOnFailure(result)
                    } catch (e: SessionException) {
                        return Log.e("GlanceRemoteViewService", "Error when trying to start session for list items", e)
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            7 -> {
                CoroutineHelpers.throwOnFailure(result)
                // Runs to completion in one step: it selects the index held in label, for example
                // label 3 calls select(3), and never suspends.
                val context = receiver as IndexedState
                context.select(label)
                return Unit
            }
            10 -> {
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        val data = receiver as Context
                        val appWidgetManager = WidgetManagerHelper(data)
                        // label is set to 1 before the provider list is built, because the store
                        // update below may suspend and the resume must land in the label 1 branch.
                        label = 1
                        val packageName = data.packageName
                        // Only providers whose package equals this app's package are kept, and
                        // their class names become a set, so duplicates collapse to one entry; an
                        // app with no installed providers passes an empty set.
                        val classNames = appWidgetManager.platformManager.installedProviders
                            .filter { it.provider.packageName == packageName }
                            .map { it.provider.className }
                            .toSet()
                        val store = appWidgetManager.store.value as KeyValueStore
                        // The update is handed the set through a StoreBlock; if it completes
                        // without suspending the body falls through and returns Unit directly.
                        if (store.update(StoreBlock(classNames, null, 4), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> CoroutineHelpers.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            4 -> {
                // Both labels share one path: a fresh start and a resume after a delay each
                // rethrow any failure and then test the value again.
                if (label != 0 && label != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                CoroutineHelpers.throwOnFailure(result)
                // Polls every 10 ms until the value is set.
                do {
                    // Returns as soon as the holder's value is non-null; with a null value it
                    // waits 10 ms, so a value set 25 ms later is seen on the third check at the
                    // earliest.
                    if ((receiver as AwaitedHolder).value != null) {
                        return Unit
                    }
                    // Storing 1 before each delay lets a resume re-enter this branch rather than
                    // the illegal-state one.
                    label = 1
                } while (Delays.delay(10L, this) !== COROUTINE_SUSPENDED)
                // Reached only when the delay suspends; the next check happens when the
                // continuation is resumed after the wait.
                return COROUTINE_SUSPENDED
            }

            5 -> {
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        val data = receiver as SuspendAction
                        label = 1
                        // The action is called with this continuation; a non-suspending return
                        // falls through to Unit, and a suspending one finishes at label 1.
                        if (data.invoke(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> CoroutineHelpers.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            12 ->{
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        val data = receiver as DeferredTask
                        label = 1
                        // Like case 0, the await result is returned directly, so either the value
                        // or the suspension marker reaches the caller.
                        return data.await(this)
                    }
                    1 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            17 -> {
                // Holds the sync result on both paths, either returned at once by sync or
                // delivered on resume at label 1.
                val outcome: Any?
                when (label) {
                    0 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        val data = receiver as WearLaunchedListenerService
                        val syncer = WearSyncer.getInstance(data.applicationContext)
                        label = 1
                        // The syncer is looked up from the service's application context each time
                        // this body starts.
                        outcome = syncer.sync(this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        CoroutineHelpers.throwOnFailure(result)
                        outcome = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A result that is not a SyncResult fails this cast with a ClassCastException.
                val text = outcome as SyncResult

                // Each branch returns the Int result of the log call rather than Unit; the success
                // branch logs how many nodes were reached, for example 2 yields "Synced to 2
                // node(s)".
                when (text) {
                    is SyncSucceeded -> return Log.d(
                        "WearLaunchedListener",
                        "Synced to ${text.nodeCount} node(s)"
                    )
                    SyncUnreachable -> return Log.w(
                        "WearLaunchedListener",
                        "Watch asked for a sync but is no longer a reachable target"
                    )

                    is SyncFailed -> return Log.e(
                        "WearLaunchedListener",
                        "Sync requested by the watch failed",
                        text.error
                    )

                    else -> {
                        // Reached for a SyncResult that matches none of the three branches above.
                        BranchFailures.noMatch()
                        return null
                    }
                }
            }

            else -> {
                // Caselds not handled by the outer when land here and are matched again; any id
                // not listed below goes to the hourly widget configuration branch.
                when (caseId){
                    8 -> {
                        val widgetHost = receiver as FrameUpdateHost
                        // Tracks whether this resume came from an awaited update, so the first
                        // update wait is skipped and the loop starts with a redraw.
                        var resumedFromUpdate = false
                        when (label) {
                            0 -> CoroutineHelpers.throwOnFailure(result)
                            1 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                resumedFromUpdate = true
                            }
                            2 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                // A resume at label 2 means a frame arrived, so the pending redraw
                                // happens here before waiting for the next update.
                                widgetHost.redrawTarget?.let { (it as ViewRedrawTarget).redraw() }
                            }
                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        // Runs on first entry and after a frame resume; if updates is null no wait
                        // happens and the loop starts at once.
                        if (!resumedFromUpdate) {
                            val updates = widgetHost.updates
                            if (updates != null) {
                                label = 1
                                if (UpdateChannel.awaitNext(updates, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        }
                        // Redraws on the next frame, then waits for the next update, until cancelled.
                        while (true) {
                            if (widgetHost.redrawTarget != null) {
                                val action = FrameAction(25)
                                label = 2
                                // Label 2 is stored before waiting for a frame, so the redraw is
                                // done in the label 2 branch when the frame resumes this
                                // continuation.
                                if (FrameClocks.of(context).withFrame(this, FrameActionCallback(action, 1)) === COROUTINE_SUSPENDED) {
                                    break
                                }
                                // Reached only when the frame wait completed without suspending,
                                // so the redraw happens inline.
                                widgetHost.redrawTarget?.let { (it as ViewRedrawTarget).redraw() }
                            }
                            // When both redrawTarget and updates are null, the loop spins without
                            // suspending and never leaves.
                            val updates = widgetHost.updates
                            if (updates != null) {
                                label = 1
                                if (UpdateChannel.awaitNext(updates, this) === COROUTINE_SUSPENDED) {
                                    break
                                }
                            }
                        }
                        // Reached only after a break, meaning a frame or update wait suspended;
                        // the body continues when resumed with label 1 or 2.
                        return COROUTINE_SUSPENDED
                    }
                    9 -> {
                        when (label) {
                            0 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                val data = receiver as ChannelScopeOwner
                                label = 1
                                // The scoped block receives the channel, and whatever runScoped
                                // returns, a value or the suspension marker, is returned
                                // unchanged.
                                return CoroutineHelpers.runScoped(ChannelBlock(data.channel, null, 25), this)
                            }
                            1 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                return result
                            }
                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                    }
                    2 -> {
                        when (label) {
                            0 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                val data = receiver as PendingTask
                                label = 1
                                // A null second argument is passed to the await helper;
                                // non-suspending completion falls through to Unit.
                                if (TaskCalls.await(data, null, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            1 -> CoroutineHelpers.throwOnFailure(result)
                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        return Unit
                    }
                    13 -> {
                        val data = receiver as PointerInputNode
                        when (label) {
                            0 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                val handler: PointerInputEventHandler = data.pointerInputEventHandler
                                // Label 2 is stored even though labels 1 and 2 are treated alike
                                // on resume, since both just rethrow a failure and return Unit.
                                label = 2
                                // The handler body is a suspending extension on the node's pointer input scope.
                                val call: suspend () -> Unit = { with(handler) { data.invoke() } }
                                // Starting the call without interception runs the handler on the
                                // current thread until its first suspension, and a direct return
                                // falls through to Unit.
                                if (call.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            1, 2 -> CoroutineHelpers.throwOnFailure(result)
                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        return Unit
                    }

                    11 -> {
                        when (label) {
                            0 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                val data = receiver as CallbackRegistry
                                label = 1
                                // The waiter wraps the intercepted continuation, so its resumption
                                // is dispatched through the coroutine's dispatcher instead of
                                // running inline.
                                val waiter = CancellableWaiter(1, ContinuationUtils.intercepted(this))
                                // Must run before the callback is registered, so a cancellation
                                // that races the registration is seen by the waiter.
                                waiter.initCancellability()
                                // The callback resumes the waiter when the registry fires it;
                                // getResult then returns the value if it already arrived or the
                                // suspension marker if not.
                                data.register(ResumingCallback(waiter, 3))
                                return waiter.getResult()
                            }
                            1 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                return result
                            }
                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                    }

                    14 -> {
                        when (label) {
                            0 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                val data = receiver as ScopeTask
                                label = 1
                                // The receiver is wrapped in a StoreBlock and run in a new scope;
                                // the body ends once that scope's work completes.
                                if (CoroutineHelpers.runScoped(StoreBlock(data, null, 0), this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            1 -> CoroutineHelpers.throwOnFailure(result)
                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        return Unit
                    }

                    15 -> {
                        when (label) {
                            0 -> {
                                CoroutineHelpers.throwOnFailure(result)
                                @Suppress("UNCHECKED_CAST")
                                val data = receiver as Function1<Any?, Any?>
                                label = 1
                                if (data.invoke(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            1 -> CoroutineHelpers.throwOnFailure(result)
                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        return Unit
                    }

                    18 -> {
                        val rootActivity = receiver as FlexiWeatherConfigurationActivity
                        val locationWidgetViewModels = rootActivity.viewModelHolder
                        // Delegates to refreshSettings with this activity's widget id; the result
                        // of that helper becomes this body's result, including any suspension
                        // marker.
                        return refreshSettings(rootActivity, locationWidgetViewModels, rootActivity.appWidgetId, result)
                    }

                    else -> {
                        val rootActivity = receiver as HourlyWidgetConfigurationActivity
                        val locationWidgetViewModels = rootActivity.viewModelHolder
                        // Same flow as case 18 but for the hourly configuration activity; a
                        // receiver of another type fails this cast.
                        return refreshSettings(rootActivity, locationWidgetViewModels, rootActivity.appWidgetId, result)
                    }

                }
            }
        }
    }

    /**
     * Fills the view model from one of two sources: migrated legacy settings if any are present,
     * otherwise the widget's stored preferences. On label 0 it checks migration first, then may
     * suspend while loading preferences; on label 1 it resumes with the loaded preferences. Errors
     * in loading or reading preferences fall back to fixed defaults.
     */
    private fun refreshSettings(
        rootActivity: Activity,
        locationWidgetViewModels: ViewModelHolder,
        appWidgetId: Int,
        result: Any?
    ): Any? {
        if (label == 0) {
            CoroutineHelpers.throwOnFailure(result)
            // The migration check runs only on first entry and lies outside the try, so an
            // exception here propagates to the caller instead of applying defaults.
            val migratedState = LegacyWidgets.loadMigrated(rootActivity)
            if (migratedState != null) {
                val lastGlobal = migratedState.name
                // Migrated settings are applied once, so the migration store is cleared
                val mp = rootActivity.getSharedPreferences("widget_migration", 0)
                // apply writes the cleared preferences asynchronously; the in-memory view stays
                // empty at once, so a later call in this process sees no migrated state.
                mp.edit().clear().apply()
                val viewModel = locationWidgetViewModels.value as LocationWidgetViewModel
                // The legacy id is stored before the settings are applied, so the view model holds
                // both together after this branch.
                viewModel.legacyId = migratedState.id
                (locationWidgetViewModels.value as LocationWidgetViewModel).applySettings(
                    migratedState.lat,
                    migratedState.lon,
                    100, 100,
                    lastGlobal,
                    migratedState.label,
                    migratedState.timezone,
                    "dark",
                    lastGlobal == "CURRENT",
                    migratedState.onlyDefaultModel,
                    false
                )
                // Returning here skips the preference load, so a widget with migrated state never
                // reads its stored preferences in this call.
                return Unit
            }
        } else if (label != 1) {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // The try covers the load, the rethrow on resume and every read below, so any Exception
        // from them ends with the default settings.
        try {
            val stored: Any?
            if (label == 0) {
                val manager = WidgetManagerHelper(rootActivity)
                val appWidgetSession = manager.idFor(appWidgetId)
                // label is set before the load so a suspended load resumes in the else branch
                // below with the preferences as its result.
                label = 1
                stored = WidgetStates.load(rootActivity, PreferencesStateDefinition, appWidgetSession, this)
                if (stored === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                // A failed load is rethrown here inside the try, so it also leads to the default
                // settings.
                CoroutineHelpers.throwOnFailure(result)
                stored = result
            }
            val preferences = stored as StoredPreferences
            // Each missing key takes a default; an empty store yields lat 0.0, lon 0.0, 100 by
            // 100, label "My Location", theme "dark", GPS on and displayCurrent off, with name
            // left null.
            val useGPS = preferences.get(WidgetPreferenceKeys.useCurrentLocation) as Boolean? ?: true
            val name = preferences.get(WidgetPreferenceKeys.name) as String?
            val lat = preferences.get(WidgetPreferenceKeys.latitude) as Double? ?: 0.0
            val lon = preferences.get(WidgetPreferenceKeys.longitude) as Double? ?: 0.0
            // This local shadows the label field for the rest of the block, so label below refers
            // to the string, not the resume state.
            val label = preferences.get(WidgetPreferenceKeys.label) as String? ?: "My Location"
            val timezone = preferences.get(WidgetPreferenceKeys.timezone) as String? ?: ""
            val onlyDefaultModel = preferences.get(WidgetPreferenceKeys.onlyDefaultModel) as Boolean? ?: false
            val theme = preferences.get(WidgetPreferenceKeys.theme) as String? ?: "dark"
            val displayCurrent = preferences.get(WidgetPreferenceKeys.displayCurrent) as Boolean? ?: false
            // A stored value of a different type than the cast expects, such as a Long here,
            // throws and is handled by the catch as a failed read.
            val width = preferences.get(WidgetPreferenceKeys.width) as Int? ?: 100
            val height = preferences.get(WidgetPreferenceKeys.height) as Int? ?: 100

            (locationWidgetViewModels.value as LocationWidgetViewModel).applySettings(
                lat, lon, width, height, name,
                label, timezone, theme, useGPS,
                onlyDefaultModel, displayCurrent
            )
        } catch (e: Exception) {
            (locationWidgetViewModels.value as LocationWidgetViewModel).applySettings(
                0.0, 0.0, 100, 100, null,
                "My Location", "", "dark", true,
                false, false
            )
        }
        // Reached after applying either the stored settings or the fallback, so the helper
        // completes with Unit on both paths.
        return Unit
    }

}
