/*
 * Bundles twenty-five unrelated two-argument callbacks into one Function2: switchId picks the case
 * body inside invoke, and captured supplies the receiver that the body casts and uses. Many cases
 * are composable content blocks that take a ComposeState and changed bits, run their body only
 * when shouldExecute allows, and otherwise skip to the group end. Cases 9, 10, 14 and 15 take a
 * changed Set and a snapshot, record or forward the change under the owner's lock or through a
 * compare-and-set, and then resume waiters or schedule a drain. The rest compare rectangles, pack
 * alignment offsets, store sizes or forward to a captured callback; invoke itself changes neither
 * field.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.RectF;
import android.view.textclassifier.TextClassification;

import com.ralretix.widgets.flexiwidget.configuration.FlexiWeatherConfigurationActivity;
import com.ralretix.widgets.flexiwidget.configuration.HourlyWidgetConfigurationActivity;
import com.ralretix.widgets.station.configuration.WeatherStationConfigureActivity;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LambdaDispatcher implements Function2 {
    /**
     * Chooses the case in invoke; 0 through 23 have their own bodies, and any other value,
     * negative included, runs the default widget-option label.
     */
    public final int switchId;
    /**
     * Receiver for the chosen case, cast on every call to the type that case expects; a mismatch
     * throws ClassCastException only when invoke runs, not at construction.
     */
    public final Object captured;

    public LambdaDispatcher(int unusedTag, int switchId, Object capturedObj) {
        this.switchId = switchId;
        this.captured = capturedObj;
    }

    /**
     * Gives the same result as the three-argument constructor, with the captured object passed
     * first.
     */
    public LambdaDispatcher(Object capturedObj, int switchId) {
        this.switchId = switchId;
        this.captured = capturedObj;
    }

    /**
     * Arguments are untyped: each case casts arg1 and arg2 itself, so a caller must pass the pair
     * its switchId expects, for example a ComposeState and an Integer for the composable cases.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.switchId) {
            // Converts both rectangles to Bounds and answers with a Boolean; which test is used
            // depends on the captured helper's kind, read on every call.
            case 0: {
                ThrowingHelpers throwingHelpers = (ThrowingHelpers) this.captured;
                RectF rectF1 = (RectF) arg1;
                RectF rectF2 = (RectF) arg2;
                Bounds firstBounds = PropertyDelegates.toBounds(rectF1);
                Bounds secondBounds = PropertyDelegates.toBounds(rectF2);
                // Kind 23 asks whether the two bounds overlap at all. Every other kind asks
                // whether the second contains the center of the first, so a small rectangle that
                // straddles the edge can overlap and still fail the center test.
                switch (throwingHelpers.kind) {
                    case 23:
                        return Boolean.valueOf(firstBounds.overlaps(secondBounds));
                    default:
                        return Boolean.valueOf(secondBounds.contains(firstBounds.center()));
                }
            }
            // Releases one remembered object. arg2 is tested against three types in turn rather
            // than with else-if, so an object that is more than one of them receives every
            // matching treatment.
            case 1: {
                RememberTracker tracker = (RememberTracker) this.captured;
                ((Number) arg1).intValue();
                if (arg2 instanceof RememberedCallback) {
                    RememberedCallback callback = (RememberedCallback) arg2;
                    MutableHashSet pending = tracker.pendingCallbacks;
                    // The pending set is created on the first callback and then kept on the
                    // tracker, so later calls add to that same set.
                    if (pending == null) {
                        MutableHashSet emptySet = HashSets.EMPTY;
                        pending = new MutableHashSet();
                        tracker.pendingCallbacks = pending;
                    }
                    // The callback goes into the set and is also enqueued on callbackQueue, so it
                    // is reachable both by membership and in queue order.
                    pending.insert(callback);
                    tracker.callbackQueue.enqueue(callback);
                }
                if (arg2 instanceof NodeHandle) {
                    tracker.releaseNode((NodeHandle) arg2);
                }
                if (arg2 instanceof ScopeUpdate) {
                    ScopeUpdate scopeUpdate = (ScopeUpdate) arg2;
                    scopeUpdate.release();
                }
                return Unit.INSTANCE;
            }
            // Renders the captured slot with ChangedBits.forcedFlags(1) rather than the caller's
            // bits.
            case 2: {
                ContentSlot slot = (ContentSlot) this.captured;
                ComposeState composer = (ComposeState) arg1;
                ((Number) arg2).intValue();
                DefaultShape.render(slot, composer, ChangedBits.forcedFlags(1));
                return Unit.INSTANCE;
            }
            // Returns the captured label as the result. startGroup and endGroup are paired around
            // the read; returning between them would leave the group open.
            case 3: {
                LabelSource labelSource = (LabelSource) this.captured;
                ComposeState composer = (ComposeState) arg1;
                ((Number) arg2).intValue();
                String labelText = null;
                composer.startGroup(666084174);
                labelText = labelSource.label;
                composer.endGroup(false);
                return labelText;
            }
            // Content for the captured configuration activity: reads its uiState and
            // background-location flag, builds or reuses three callbacks, and passes them to
            // ConfigurationScreen.content.
            case 4: {
                FlexiWeatherConfigurationActivity flexiWeatherConfigurationActivity = (FlexiWeatherConfigurationActivity) this.captured;
                ComposeState composer = (ComposeState) arg1;
                int changedBits = (Integer) arg2;
                int stability = FlexiWeatherConfigurationActivity.stability;
                // Compared by identity against each remembered value to detect a slot that does
                // not hold a callback yet.
                ComposerEmpty empty = ComposerConstants.EMPTY;
                // Composition runs only when shouldExecute agrees. Its inputs are bit 0 of
                // changedBits and whether the low two bits differ from 2: changedBits 2 gives (0,
                // false), while 3 gives (1, true) and 0 gives (0, true).
                if (composer.shouldExecute(changedBits & 1, (changedBits & 3) != 2)) {
                    WidgetConfigState state = (WidgetConfigState) flexiWeatherConfigurationActivity.uiState.getValue();
                    boolean hasBackgroundLocation = (Boolean) flexiWeatherConfigurationActivity.hasBackgroundLocation.getValue();
                    boolean activityChanged = composer.changedInstance(flexiWeatherConfigurationActivity);
                    Object permissionRef = composer.rememberedValue();
                    // The method reference is rebuilt only when the activity instance changed or
                    // the slot is empty. Otherwise the one stored on an earlier pass is reused, so
                    // ConfigurationScreen receives the same callback object across passes.
                    if (activityChanged || permissionRef == empty) {
                        NoArgMethodRef ref = new NoArgMethodRef(0, flexiWeatherConfigurationActivity, FlexiWeatherConfigurationActivity.class, "requestBackgroundLocationPermission", "requestBackgroundLocationPermission()V", 0, 4);
                        composer.updateRememberedValue(ref);
                        permissionRef = ref;
                    }
                    Function0 onRequestPermission = (Function0) (FunctionHandle) permissionRef;
                    // Each callback has its own changedInstance check and remembered slot, read in
                    // the same fixed order on every pass: permission, then location, then the
                    // change handler.
                    boolean activityChanged2 = composer.changedInstance(flexiWeatherConfigurationActivity);
                    Object locationRef = composer.rememberedValue();
                    if (activityChanged2 || locationRef == empty) {
                        NoArgMethodRef ref = new NoArgMethodRef(0, flexiWeatherConfigurationActivity, FlexiWeatherConfigurationActivity.class, "requestBackgroundLocation", "requestBackgroundLocation()V", 0, 5);
                        composer.updateRememberedValue(ref);
                        locationRef = ref;
                    }
                    Function0 onRequestLocation = (Function0) (FunctionHandle) locationRef;
                    boolean activityChanged3 = composer.changedInstance(flexiWeatherConfigurationActivity);
                    Object onChange = composer.rememberedValue();
                    if (activityChanged3 || onChange == empty) {
                        // The change handler is built as an ActivityLambda over the activity
                        // rather than as a method reference, and is remembered in the same way.
                        onChange = new ActivityLambda(flexiWeatherConfigurationActivity, 10);
                        composer.updateRememberedValue(onChange);
                    }
                    ConfigurationScreen.content(state, hasBackgroundLocation, onRequestPermission, onRequestLocation, (Function1) onChange, composer, 0);
                } else {
                    // When shouldExecute declines, skipping keeps this group's previous output.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ComposeState composer = (ComposeState) arg1;
                int changedBits = (Integer) arg2;
                if (composer.shouldExecute(changedBits & 1, (changedBits & 3) != 2)) {
                    // Throws a NullPointerException when asked to compose.
                    throw null;
                }
                // When shouldExecute declines, nothing is composed and the call returns normally.
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            // Same steps as case 4, for the hourly configuration activity, with its own method
            // references and change handler.
            case 6: {
                HourlyWidgetConfigurationActivity hourlyWidgetConfigurationActivity = (HourlyWidgetConfigurationActivity) this.captured;
                ComposeState composer = (ComposeState) arg1;
                int changedBits = (Integer) arg2;
                int stability = HourlyWidgetConfigurationActivity.stability;
                ComposerEmpty empty = ComposerConstants.EMPTY;
                if (composer.shouldExecute(changedBits & 1, (changedBits & 3) != 2)) {
                    WidgetConfigState state = (WidgetConfigState) hourlyWidgetConfigurationActivity.uiState.getValue();
                    boolean hasBackgroundLocation = (Boolean) hourlyWidgetConfigurationActivity.hasBackgroundLocation.getValue();
                    boolean activityChanged = composer.changedInstance(hourlyWidgetConfigurationActivity);
                    Object permissionRef = composer.rememberedValue();
                    if (activityChanged || permissionRef == empty) {
                        NoArgMethodRef ref = new NoArgMethodRef(0, hourlyWidgetConfigurationActivity, HourlyWidgetConfigurationActivity.class, "requestBackgroundLocationPermission", "requestBackgroundLocationPermission()V", 0, 10);
                        composer.updateRememberedValue(ref);
                        permissionRef = ref;
                    }
                    Function0 onRequestPermission = (Function0) (FunctionHandle) permissionRef;
                    boolean activityChanged2 = composer.changedInstance(hourlyWidgetConfigurationActivity);
                    Object locationRef = composer.rememberedValue();
                    if (activityChanged2 || locationRef == empty) {
                        NoArgMethodRef ref = new NoArgMethodRef(0, hourlyWidgetConfigurationActivity, HourlyWidgetConfigurationActivity.class, "requestBackgroundLocation", "requestBackgroundLocation()V", 0, 11);
                        composer.updateRememberedValue(ref);
                        locationRef = ref;
                    }
                    Function0 onRequestLocation = (Function0) (FunctionHandle) locationRef;
                    boolean activityChanged3 = composer.changedInstance(hourlyWidgetConfigurationActivity);
                    Object onChange = composer.rememberedValue();
                    // As in case 4, the handler object is kept across passes unless the activity
                    // instance changes or the slot is empty.
                    if (activityChanged3 || onChange == empty) {
                        onChange = new ActivityLambda(hourlyWidgetConfigurationActivity, 15);
                        composer.updateRememberedValue(onChange);
                    }
                    ConfigurationScreen.content(state, hasBackgroundLocation, onRequestPermission, onRequestLocation, (Function1) onChange, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Renders the captured block with forced flags 1; the incoming bits in arg2 do not
            // reach it.
            case 7: {
                ComposableBlock block = (ComposableBlock) this.captured;
                ComposeState composer = (ComposeState) arg1;
                ((Number) arg2).intValue();
                block.render(ChangedBits.forcedFlags(1), composer);
                return Unit.INSTANCE;
            }
            // Forwards arg2's packed size to the tab row's onSizeChanged.
            case 8: {
                TabRowState tabRow = (TabRowState) this.captured;
                tabRow.onSizeChanged(((PackedSize) arg2).packed);
                return Unit.INSTANCE;
            }
            // Snapshot apply callback. Under stateLock it passes the changed set to every frame
            // observer, then resumes every pending awaiter with Unit and clears the set, so each
            // registered awaiter is resumed by one apply.
            case 9: {
                RecomposeController recomposer = (RecomposeController) this.captured;
                Set changed = (Set) arg1;
                SnapshotHandle snapshot = (SnapshotHandle) arg2;
                synchronized (recomposer.stateLock) {
                    HashSetBase frameCycleObservers = recomposer.frameObservers;
                    // The per-observer action is built once per call and reused for every
                    // observer; it captures the changed set and the recomposer.
                    SetCallbackLambda syncLoop = new SetCallbackLambda(20, changed, recomposer);
                    ArityChecks.ensureArity(1, syncLoop);
                    Object[] elements = frameCycleObservers.elements;
                    long[] metadata = frameCycleObservers.metadata;
                    // lastIndex is the metadata length minus two, and words 0 through lastIndex
                    // are scanned. For a length of 3, words 0 and 1 are read and the final word
                    // never is.
                    int lastIndex = metadata.length - 2;
                    // Scan each group of eight slots and visit the occupied ones.
                    if (lastIndex >= 0) {
                        int i = 0;
                        while (true) {
                            long word = metadata[i];
                            // Only words that pass this mask test are walked byte by byte; the
                            // others are skipped whole.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // count is 8 for every word before lastIndex and 7 for the word at
                                // lastIndex. With lastIndex 1: at i=0, ~(-1)>>>31 is 0, giving 8;
                                // at i=1, ~0>>>31 is 1, giving 7.
                                int count = 8 - (~(i - lastIndex) >>> 31);
                                for (int j = 0; j < count; j++) {
                                    // A low byte below 128 marks a slot whose element is visited,
                                    // and shifting right by 8 brings the next slot's byte down.
                                    // The element index is i*8+j, so i=1, j=2 reads elements[10].
                                    if ((word & 0xffL) < 128L) {
                                        syncLoop.invoke(elements[(i << 3) + j]);
                                    }
                                    word >>= 8;
                                }
                                // Only the last, seven-slot word makes count differ from 8, so the
                                // scan ends there.
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                    // Awaiters are found with the same slot scan over pendingAwaiters and each is
                    // resumed with Unit.
                    MutableHashSet awaiters = recomposer.pendingAwaiters;
                    Object[] awaiterElements = awaiters.elements;
                    long[] awaiterMetadata = awaiters.metadata;
                    int awaiterLastIndex = awaiterMetadata.length - 2;
                    if (awaiterLastIndex >= 0) {
                        int i = 0;
                        while (true) {
                            long word = awaiterMetadata[i];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                int count = 8 - (~(i - awaiterLastIndex) >>> 31);
                                for (int j = 0; j < count; j++) {
                                    if ((word & 0xffL) < 128L) {
                                        ((Awaiter) awaiterElements[(i << 3) + j]).resume(Unit.INSTANCE);
                                    }
                                    word >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (i == awaiterLastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                    // The set is cleared after the scan and still inside stateLock, so an awaiter
                    // added later waits for the next apply.
                    recomposer.pendingAwaiters.clear();
                }
                return Unit.INSTANCE;
            }
            // Records changes while the run state is at or past Idle, then resumes any pending
            // work outside the lock.
            case 10: {
                ViewHolder viewHolder = (ViewHolder) this.captured;
                Set changed2 = (Set) arg1;
                SnapshotHandle snapshot2 = (SnapshotHandle) arg2;
                Object pendingWork = null;
                synchronized (viewHolder.lock) {
                    // Below Idle in RunState order, the changed set is dropped and no pending work
                    // is taken.
                    if (((RunState) viewHolder.runState.getValue()).compareTo(RunState.Idle) >= 0) {
                        MutableHashSet changedObjects = viewHolder.changedObjects;
                        // A WrappedSet is scanned through its backing slots directly; any other
                        // Set is iterated normally, and both paths apply the same filter.
                        if (changed2 instanceof WrappedSet) {
                            MutableHashSet backing = ((WrappedSet) changed2).backing;
                            Object[] elements = backing.elements;
                            long[] metadata = backing.metadata;
                            int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                int i = 0;
                                while (true) {
                                    long word = metadata[i];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        int count = 8 - (~(i - lastIndex) >>> 31);
                                        for (int j = 0; j < count; j++) {
                                            if ((word & 0xffL) < 128L) {
                                                Object element = elements[(i << 3) + j];
                                                // Objects that are not a StateObjectMarker are
                                                // always kept; markers are kept only when
                                                // isReadIn(1) returns true.
                                                if (!(element instanceof StateObjectMarker) || ((StateObjectMarker) element).isReadIn(1)) {
                                                    changedObjects.add(element);
                                                }
                                            }
                                            word >>= 8;
                                        }
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            for (Object element : changed2) {
                                if (!(element instanceof StateObjectMarker) || ((StateObjectMarker) element).isReadIn(1)) {
                                    changedObjects.add(element);
                                }
                            }
                        }
                        // Pending work is taken while the lock is still held, in the same step as
                        // recording the changes.
                        pendingWork = viewHolder.takePendingWork();
                    }
                }
                // Resuming happens after the synchronized block exits, so viewHolder.lock is not
                // held while the work continues.
                if (pendingWork != null) {
                    ResultBox resultBox = ResultUtils.companion;
                    Unit unit2 = Unit.INSTANCE;
                    ((ResumableTask) pendingWork).resume(unit2);
                }
                return Unit.INSTANCE;
            }
            // Launches a DragUpdateTask with the two deltas on the handler's coroutine scope and
            // returns TRUE; the Boolean result does not depend on the task.
            case 11: {
                DragHandler dragHandler = (DragHandler) this.captured;
                float deltaX = (Float) arg1;
                float deltaY = (Float) arg2;
                CoroutineUtils.launch(dragHandler.coroutineScope(), null, null, new DragUpdateTask(dragHandler, deltaX, deltaY, null), 3);
                return Boolean.TRUE;
            }
            // Renders the captured content with forced flags 7 instead of the caller's bits.
            case 12: {
                AnimatedImageContent animationDrawableCompat = (AnimatedImageContent) this.captured;
                ComposeState composer = (ComposeState) arg1;
                ((Number) arg2).intValue();
                animationDrawableCompat.render(ChangedBits.forcedFlags(7), composer);
                return Unit.INSTANCE;
            }
            // ensureAttached is called on the node scope first; only then is the packed size
            // stored on the tracker.
            case 13: {
                SizeTracker sizeTracker = (SizeTracker) this.captured;
                NodeScope nodeScope = (NodeScope) arg1;
                PackedSize size = (PackedSize) arg2;
                nodeScope.ensureAttached();
                sizeTracker.size = size.packed;
                return Unit.INSTANCE;
            }
            // Resumes the watcher's awaiter when the changed set touches anything it observes. The
            // decision is made under watcher.lock, and the resume happens after the lock is
            // released.
            case 14: {
                ObservedStateWatcher watcher = (ObservedStateWatcher) this.captured;
                Set changed3 = (Set) arg1;
                SnapshotHandle snapshot3 = (SnapshotHandle) arg2;
                Awaiter awaiter = null;
                Object pending = null;
                synchronized (watcher.lock) {
                    MutableHashSet observedSet = watcher.observedSet;
                    // Without an observed set, the awaiter is taken when CollectionsKt.E returns
                    // true for the changed set and observedItems.
                    if (observedSet == null) {
                        if (CollectionsKt.E((Iterable) changed3, watcher.observedItems)) {
                            awaiter = watcher.awaiter;
                            pending = awaiter;
                        }
                    } else {
                        Object[] elements = observedSet.elements;
                        long[] metadata = observedSet.metadata;
                        int lastIndex = metadata.length - 2;
                        // With an observed set, its occupied slots are scanned in the same
                        // eight-slot layout until one is found in the changed set; break found
                        // stops at the first match, since one is enough.
                        if (lastIndex >= 0) {
                            int i = 0;
                            found:
                            while (true) {
                                long word = metadata[i];
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    int count = 8 - (~(i - lastIndex) >>> 31);
                                    for (int j = 0; j < count; j++) {
                                        if ((word & 0xffL) < 128L && changed3.contains(elements[(i << 3) + j])) {
                                            awaiter = watcher.awaiter;
                                            pending = awaiter;
                                            break found;
                                        }
                                        word >>= 8;
                                    }
                                    if (count != 8) {
                                        break;
                                    }
                                }
                                if (i == lastIndex) {
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                }
                // pending is set only when a match was found. If watcher.awaiter was null, pending
                // stays null and nothing is resumed.
                if (pending != null) {
                    awaiter.resume(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            // Adds the changed set to pendingChanges without a lock, growing the stored value from
            // null, to one Set, to a list of two Sets, to a longer list.
            case 15: {
                ChangeQueue changeQueue = (ChangeQueue) this.captured;
                Set set = (Set) arg1;
                SnapshotHandle snapshot4 = (SnapshotHandle) arg2;
                AtomicReference atomicReference = changeQueue.pendingChanges;
                retry:
                while (true) {
                    Object current = atomicReference.get();
                    Collection updated;
                    // A null value becomes the set itself, and a Set becomes a two-element list
                    // with the older set first. A List is combined by CollectionsKt.V with a
                    // one-element list of the new set.
                    if (current == null) {
                        updated = (Collection) set;
                    } else if (current instanceof Set) {
                        updated = CollectionHelpers.listOfSets(new Set[]{(Set) current, set});
                    } else {
                        // Any other stored value is reported, and the call returns null instead of
                        // Unit.
                        if (!(current instanceof List)) {
                            Logger3.report("Unexpected notification");
                            Unreachable.fail();
                            return null;
                        }
                        updated = CollectionsKt.V((Collection) current, ListHelpers.singletonList(set));
                    }
                    // If the compare-and-set fails because another thread changed the reference,
                    // the outer loop restarts and rebuilds updated from the newer value. If the
                    // reference still equals current, the same update is tried again.
                    while (!atomicReference.compareAndSet(current, updated)) {
                        if (atomicReference.get() != current) {
                            continue retry;
                        }
                    }
                    // A drain task is scheduled only when observers exist; otherwise the changes
                    // stay in pendingChanges.
                    if (changeQueue.hasObservers()) {
                        changeQueue.scheduler.invoke(new QueueDrainTask(changeQueue, 5));
                    }
                    return Unit.INSTANCE;
                }
            }
            // Returns the classification label as a String between paired group calls;
            // String.valueOf turns a null label into the text "null".
            case 16: {
                TextClassification textClassification = (TextClassification) this.captured;
                ComposeState composer = (ComposeState) arg1;
                ((Number) arg2).intValue();
                String label = null;
                composer.startGroup(950061013);
                label = String.valueOf(textClassification.getLabel());
                composer.endGroup(false);
                return label;
            }
            // Returns the remote action's title as a String, read between paired group calls.
            case 17: {
                RemoteAction remoteAction = (RemoteAction) this.captured;
                ComposeState composer = (ComposeState) arg1;
                ((Number) arg2).intValue();
                String title = null;
                composer.startGroup(-1376593684);
                title = remoteAction.getTitle().toString();
                composer.endGroup(false);
                return title;
            }
            // Passes arg1 to the captured function. arg2 must be Unit or null, or its cast throws
            // ClassCastException; its value is not otherwise used.
            case 18: {
                Function1 onBackPressedDispatcherOwner = (Function1) this.captured;
                Unit unit5 = (Unit) arg2;
                onBackPressedDispatcherOwner.invoke(arg1);
                return Unit.INSTANCE;
            }
            // Content for the station configuration activity: collects the loader's UI state,
            // renders StationConfigScreen with an event callback and the two location callbacks,
            // then launches an effect tied to the current state.
            case 19: {
                WeatherStationConfigureActivity weatherStationConfigureActivity = (WeatherStationConfigureActivity) this.captured;
                LazyHolder viewModel = weatherStationConfigureActivity.viewModel;
                ComposeState composer = (ComposeState) arg1;
                int changedBits = (Integer) arg2;
                int stability = WeatherStationConfigureActivity.stability;
                ComposerEmpty empty = ComposerConstants.EMPTY;
                if (composer.shouldExecute(changedBits & 1, (changedBits & 3) != 2)) {
                    // The loader's uiStateFlow is collected into an observed state, which is read
                    // once for the screen and again for the effect below.
                    ObservedState uiState = IntentFactory.collectAsState(((ForecastLoader) viewModel.getValue()).uiStateFlow, composer);
                    UiState state = (UiState) uiState.getValue();
                    ForecastLoader forecastLoader = (ForecastLoader) viewModel.getValue();
                    // The event callback is keyed on the loader instance, while the permission and
                    // location references below are keyed on the activity.
                    boolean loaderChanged = composer.changedInstance(forecastLoader);
                    Object eventRef = composer.rememberedValue();
                    if (loaderChanged || eventRef == empty) {
                        SingleArgMethodRef ref = new SingleArgMethodRef(1, forecastLoader, ForecastLoader.class, "onEvent", "onEvent(Lcom/ralretix/widgets/station/configuration/WeatherStationConfigurationEvent;)V", 0, 26);
                        composer.updateRememberedValue(ref);
                        eventRef = ref;
                    }
                    Function1 function1 = (Function1) (FunctionHandle) eventRef;
                    boolean activityChanged = composer.changedInstance(weatherStationConfigureActivity);
                    Object permissionRef = composer.rememberedValue();
                    if (activityChanged || permissionRef == empty) {
                        permissionRef = new NoArgMethodRef(0, weatherStationConfigureActivity, WeatherStationConfigureActivity.class, "requestBackgroundLocationPermission", "requestBackgroundLocationPermission()V", 0, 12);
                        composer.updateRememberedValue(permissionRef);
                    }
                    Function0 onRequestPermission = (Function0) (FunctionHandle) permissionRef;
                    boolean activityChanged2 = composer.changedInstance(weatherStationConfigureActivity);
                    Object locationRef = composer.rememberedValue();
                    if (activityChanged2 || locationRef == empty) {
                        locationRef = new NoArgMethodRef(0, weatherStationConfigureActivity, WeatherStationConfigureActivity.class, "requestBackgroundLocation", "requestBackgroundLocation()V", 0, 13);
                        composer.updateRememberedValue(locationRef);
                    }
                    StationConfigScreen.content(state, function1, onRequestPermission, (Function0) (FunctionHandle) locationRef, composer, 0);
                    UiState state2 = (UiState) uiState.getValue();
                    // The bitwise or evaluates both change checks on every pass, so the activity
                    // check still runs when uiState has changed.
                    boolean effectChanged = composer.changed(uiState) | composer.changedInstance(weatherStationConfigureActivity);
                    Object effect = composer.rememberedValue();
                    if (effectChanged || effect == empty) {
                        effect = new EffectLambda(weatherStationConfigureActivity, uiState, null, 10);
                        composer.updateRememberedValue(effect);
                    }
                    // launchEffect receives the composer, the current state value and the
                    // remembered EffectLambda.
                    EffectRunner.launchEffect(composer, state2, (Function2) effect);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Horizontal alignment: the width comes from the high 32 bits of dimensions, and the
            // aligned x is shifted back into the high half, leaving y zero. With packed
            // (100<<32)|50 the width is 100; if align returns 40, the offset is 40L<<32.
            case 20: {
                HorizontalAligner horizontalAligner = (HorizontalAligner) this.captured;
                PackedDimensions dimensions = (PackedDimensions) arg1;
                AlignDirection direction = (AlignDirection) arg2;
                long offset = (long) horizontalAligner.align(0, (int) (dimensions.packed >> 32), direction) << 32;
                return new PackedOffset(offset);
            }
            // Vertical alignment: the height comes from the low 32 bits, and the result is masked
            // into the low half, leaving x zero. Masking stops a negative result such as -3 from
            // filling the high half, so it becomes 0xFFFFFFFD.
            case 21: {
                VerticalAligner verticalAligner = (VerticalAligner) this.captured;
                PackedDimensions dimensions = (PackedDimensions) arg1;
                AlignDirection direction = (AlignDirection) arg2;
                long offset = verticalAligner.align(0, (int) (dimensions.packed & 0xffffffffL)) & 0xffffffffL;
                return new PackedOffset(offset);
            }
            // Aligns both axes at once: the whole packed dimensions and the direction go to the
            // aligner, which returns the packed offset directly.
            case 22: {
                TwoAxisAligner twoAxisAligner = (TwoAxisAligner) this.captured;
                PackedDimensions dimensions = (PackedDimensions) arg1;
                AlignDirection direction = (AlignDirection) arg2;
                long offset = twoAxisAligner.align(0L, dimensions.packed, direction);
                return new PackedOffset(offset);
            }
            // Lays out a column holding the station's name in the title style and its location
            // label in the body style, using the secondary text color.
            case 23: {
                WeatherStation weatherStation = (WeatherStation) this.captured;
                ComposeState composer = (ComposeState) arg1;
                int changedBits = (Integer) arg2;
                if (composer.shouldExecute(changedBits & 1, (changedBits & 3) != 2)) {
                    EmptyModifier modifier = EmptyModifier.instance;
                    ColumnPolicy columnPolicy = ColumnPolicies.forArrangement(Arrangements.start, composer, 0);
                    // The compound key hash is read before the node starts and is passed to the
                    // composite key updater below.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap locals = composer.currentLocals();
                    ResolvedModifier resolved = ModifierResolver.materialize(composer, modifier);
                    UiNodeCompanion nodeCompanion = UiNodeFactory.companion;
                    NodeConstructor nodeConstructor = UiNodeCompanion.nodeConstructor;
                    // A new node is created only while the composer is inserting; otherwise the
                    // existing node is reused. Its parameters are applied in both cases.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeUtils.applyNodeParams(nodeCompanion, composer, columnPolicy, composer, locals);
                    WidgetDimensions.applyModifier(composer, resolved, IntentFactory.compositeKeyUpdater(nodeCompanion, composer, keyHash, composer));
                    String name = weatherStation.getName();
                    // A null station name renders as an empty title rather than failing.
                    String title = name == null ? "" : name;
                    LocalKey typographyKey = TypographyLocals.localTypography;
                    TextLabel.render(title, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypographyStyles) composer.consume(typographyKey)).titleStyle, composer, 0, 0, 131070);
                    String locationLabel = weatherStation.getLocationLabel();
                    TextStyleSpec bodyStyle = ((TypographyStyles) composer.consume(typographyKey)).bodyStyle;
                    TextLabel.render(locationLabel, null, ((ColorPalette) composer.consume(ColorLocals.localColors)).secondaryText, 0L, null, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                    // endGroup(true) pairs with the startNode call above.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Renders the option's name with only its first letter upper case, e.g. ABC becomes
            // Abc.
            default: {
                WidgetOption widgetOption = (WidgetOption) this.captured;
                ComposeState composer = (ComposeState) arg1;
                int changedBits = (Integer) arg2;
                if (composer.shouldExecute(changedBits & 1, (changedBits & 3) != 2)) {
                    String string = widgetOption.name();
                    // Locale.ROOT keeps the case change independent of the device locale.
                    Locale locale = Locale.ROOT;
                    String string2 = string.toLowerCase(locale);
                    // An empty name skips capitalization, since substring(0, 1) would throw on it.
                    if (string2.length() > 0) {
                        String string3 = string2.substring(0, 1).toUpperCase(locale);
                        string2 = string3 + string2.substring(1);
                    }
                    TextLabel.render(string2, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
