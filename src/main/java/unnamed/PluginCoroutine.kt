/*
 * Implements many suspend lambdas in one continuation class. The variant number set by the
 * constructor picks the body that invokeSuspend runs, and create copies the captured fields into a
 * fresh instance each time invoke starts a run. Each body is a resumable state machine: label
 * records the suspension point reached, and the untyped fields first, second, third and spilled
 * carry captured values and locals across suspensions, so they are written before any call that
 * may return COROUTINE_SUSPENDED. The bodies cover file writing and moving, billing product
 * queries and purchase launch, text input and layout, recomposition, lifecycle-bound runs,
 * snapshot observation, gestures and widget setup. The file-writing and file-moving bodies return
 * errors as a FailureValue wrapped in ResultValue, while the others run their cleanup and then
 * throw.
 */
package unnamed

import android.text.TextUtils
import android.util.Base64
import android.view.View

import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.ralretix.widgets.flexiwidget.configuration.HourlyWidgetConfigurationActivity

import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONArray
import org.json.JSONObject

/**
 * Several suspend lambda bodies sharing one class; [variant] selects the body that
 * [invokeSuspend] runs.
 */
@Suppress("UNCHECKED_CAST")
class PluginCoroutine : ContinuationLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 on the first run, then the number stored just before
     * each call that may suspend. Every body checks it against the values it can set itself and,
     * for any other value, reports the illegal-state error "call to 'resume' before 'invoke' with
     * coroutine".
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed per instance. Values 0 to 13 select a dedicated branch in create and invokeSuspend,
     * and any other value falls to the widget-setup branch. Some constructors set it themselves
     * (10, 11, 12); the others take it as an argument.
     */
    @JvmField
    val variant: Int

    /**
     * Captured value in most variants. Variant 11 also overwrites it with its signal channel
     * before each suspension, so what it holds depends on both variant and label.
     */
    @JvmField
    var second: Any? = null

    /**
     * Captured value in most variants. For variant 11, create puts the receiver (the value
     * collector) here, and the body keeps rewriting it before each suspension.
     */
    @JvmField
    var third: Any? = null

    /**
     * The one captured field that is never replaced after construction. Depending on variant it
     * holds a block, a request, a product list, an activity or operations object, which each body
     * only reads.
     */
    @JvmField
    val fourth: Any?

    @JvmField
    var first: Any? = null

    // Holds the lambda receiver or a value saved across a suspension, depending on the variant
    @JvmField
    var spilled: Any? = null

    /**
     * Builds the variant 10 body. invokeRepeatOnLifecycle reads lifecycle, scope and block from
     * second, third and fourth, and passes scope and block on to the observer it registers.
     */
    constructor(lifecycle: LifecycleBase, scope: ScopeHandle, block: Function2<*, *, *>, completion: CoroutineContinuation?) : super(2, completion) {
        variant = 10
        second = lifecycle
        third = scope
        fourth = block
    }

    /**
     * Variant 8 body: writes request.data to the file at the path in second, first creating
     * missing parent directories through the operations object in third. Label 1 is the only
     * suspension, taken while the directories are created; the file and the request are parked in
     * first and spilled so the resumed run can go straight to the write. Any error inside the try
     * becomes a FailureValue wrapped in ResultValue instead of being thrown.
     */
    private fun invokeWriteFile(result: Any?): Any? {
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            // A failure delivered to the first run is thrown, not wrapped, because this call lies
            // outside the try below.
            CoroutineHelpers.throwOnFailure(result)
        }
        var outcome: Any?
        try {
            val file: File
            val request: WriteRequest
            if (state != 0) {
                file = first as File
                request = spilled as WriteRequest
                CoroutineHelpers.throwOnFailure(result)
                // The resumed value is itself a ResultValue, so the directory outcome is unwrapped
                // first. If it holds an exception, the write is skipped and that exception ends up
                // in the returned failure.
                val created = (result as ResultValue).value
                val createError = ResultValue.exceptionOrNull(created)
                if (createError != null) {
                    throw createError
                }
            } else {
                val path = second as String
                val operations = third as FileOperations
                request = fourth as WriteRequest
                file = File(path)
                val parentDir = file.parentFile
                // Directories are created only when the path has a parent and that parent is
                // missing. A bare file name has no parent and goes straight to the write.
                if (parentDir != null && !parentDir.exists()) {
                    // Saved before the call because a suspended run resumes through the state != 0
                    // branch, which reads both values back from these fields.
                    spilled = request
                    first = file
                    label = 1
                    val created = operations.createDirectories(parentDir.path, MkdirOptions(request.recursive), this)
                    if (created === suspended) {
                        return suspended
                    }
                    // Reached when createDirectories finished without suspending. Its result is
                    // checked the same way as on resume.
                    val createError = ResultValue.exceptionOrNull(created)
                    if (createError != null) {
                        throw createError
                    }
                }
            }
            val mode = request.mode
            val data = request.data
            val encoding = request.encoding
            // APPEND opens the stream at the end of the file. Any other mode truncates the file,
            // so the write replaces its previous contents.
            val stream = FileOutputStream(file, mode == WriteMode.APPEND)
            stream.use { output ->
                if (encoding is TextEncoding) {
                    // A TextEncoding writes data as characters in its charset. Any other encoding
                    // value makes the data be treated as Base64 text.
                    BufferedWriter(OutputStreamWriter(output, encoding.charset)).use { writer ->
                        writer.write(data)
                    }
                } else {
                    // Base64 data may carry a prefix up to the first comma (data URL form)
                    val bytes = Base64.decode(data.substringAfter(",", data).trim(), Base64.NO_WRAP)
                    // The bytes come from the text after the first comma, so "prefix,QUJD" decodes
                    // only "QUJD". With no comma, substringAfter returns its fallback, the whole
                    // string, and trim removes surrounding whitespace before decoding.
                    BufferedOutputStream(output).use { buffered ->
                        buffered.write(bytes)
                    }
                }
            }
            // Unit wrapped in ResultValue reports success. The use blocks have already closed the
            // writer or buffered stream and the file stream, and they also close them when writing
            // throws.
            outcome = Unit
        } catch (e: Throwable) {
            // Errors from directory creation, opening the stream, decoding or writing are returned
            // as a value. Callers therefore check the ResultValue rather than catch.
            outcome = FailureValue(e)
        }
        return ResultValue(outcome)
    }

    /**
     * Variant 9 body. It claims the recomposer in second for the job of the receiver scope and
     * installs a global snapshot apply observer. It adds the recomposer info to the running set,
     * calls invalidate for every scope in the known compositions, then runs the recomposition task
     * inside coroutineScope. Whether the task ends normally or fails, the observer is disposed,
     * the runner job is released and the info is removed from RecomposerRegistry before any
     * failure is rethrown.
     */
    private fun invokeRecomposer(result: Any?): Any? {
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val state = label
        val job: JobHandle
        val observerHandle: ObserverHandle
        var failure: Throwable? = null
        if (state == 0) {
            CoroutineHelpers.throwOnFailure(result)
            // spilled holds the receiver scope passed to invoke. Its job is recorded as the runner
            // so the cleanup can tell whether this run still owns the recomposer.
            job = Jobs.jobOf((spilled as ScopeHandle).context())
            val recomposer = second as RecomposerCore
            // All three checks and the assignment happen under stateLock, so two runners cannot
            // both see runnerJob as null. A close cause, a state ordered at or below ShuttingDown,
            // or an existing runner throws here. That happens before the observer exists, so the
            // cleanup at the end is not reached.
            synchronized(recomposer.stateLock) {
                val closeCause = recomposer.closeCause
                if (closeCause != null) {
                    throw closeCause
                }
                if ((recomposer.stateFlow.value as RecomposerState) <= RecomposerState.ShuttingDown) {
                    throw IllegalStateException("Recomposer shut down")
                }
                if (recomposer.runnerJob != null) {
                    throw IllegalStateException("Recomposer already running")
                }
                recomposer.runnerJob = job
                if (recomposer.deriveStateLocked() != null) {
                    ComposeErrors.illegalState("called outside of runRecomposeAndApplyChanges")
                }
            }
            val applyObserver = ApplyObserverLambda(second as RecomposerCore, 10)
            GlobalSnapshots.advance(GlobalSnapshots.emptyAction)
            synchronized(GlobalSnapshots.lock) {
                // The plus operator builds a new list, so the observer list is replaced under the
                // snapshot lock rather than changed in place.
                GlobalSnapshots.applyObservers = GlobalSnapshots.applyObservers + applyObserver
            }
            // This handle is what the cleanup disposes. It is saved in first across the
            // suspension.
            observerHandle = ObserverHandle(applyObserver, 19)
            val info = (second as RecomposerCore).recomposerInfo
            // Append this recomposer's info to the running set; retry until the swap succeeds
            do {
                // Each pass rereads the running set. The loop also ends without any swap when info
                // is already linked, because the computed set is then the current one.
                val running = RecomposerCore.runningRecomposers
                val current = running.value as OrderedSetData
                val end = Sentinels.endOfChain
                val links = current.links
                // There are three cases. If info is already linked, the same set is kept. An empty
                // set gets info as both first and last element. Otherwise info is linked after the
                // last element. Example: appending B to {A}, where A's link is (end, end), gives
                // first A, last B, A linked as (end, B) and B linked as (A, end).
                val updated = if (links.containsKey(info)) {
                    current
                } else if (current.isEmpty()) {
                    OrderedSetData(info, info, links.put(info, LinkNode(end, end)))
                } else {
                    val last = current.lastElement
                    val lastLink = links.get(last) as LinkNode
                    OrderedSetData(current.firstElement, info, links.put(last, LinkNode(lastLink.previous, info)).put(info, LinkNode(last, end)))
                }
            } while (current !== updated && !running.compareAndSet(current, updated))
            // Everything from here until the task finishes is inside the try, so a thrown error
            // still reaches the cleanup after the branches.
            try {
                val recomposer1 = second as RecomposerCore
                // The composition list is taken under stateLock, but the slot walk runs outside
                // the lock, so owner.invalidate is never called while holding it.
                val compositions = synchronized(recomposer1.stateLock) {
                    recomposer1.knownCompositionsLocked()
                }
                val size = compositions.size
                for (index in 0 until size) {
                    // Each slot that is a RecomposeScopeData with a non-null owner is passed to
                    // that owner's invalidate. Every other slot is skipped.
                    for (slot in (compositions[index] as CompositionData).slotTable.slots) {
                        val scope = slot as? RecomposeScopeData
                        if (scope != null) {
                            val owner = scope.owner
                            if (owner != null) {
                                owner.invalidate(scope, null)
                            }
                        }
                    }
                }
                val task = RecompositionTask(third as RecompositionBlock, fourth as FrameClock, null, 18)
                // Job and observer handle are saved before coroutineScope because the resumed run
                // at label 1 restores them from spilled and first for the cleanup.
                spilled = job
                first = observerHandle
                label = 1
                // coroutineScope returns the suspended marker while the task is still running. A
                // result returned without suspending falls straight through to the cleanup.
                if (CoroutineScopes.coroutineScope(task, this) === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            if (state != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            observerHandle = first as ObserverHandle
            job = spilled as JobHandle
            try {
                // A failure from the task is kept rather than thrown, so the cleanup runs first.
                CoroutineHelpers.throwOnFailure(result)
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Shared exit for both paths: the observer is disposed even when the task failed.
        observerHandle.dispose()
        val recomposer = second as RecomposerCore
        synchronized(recomposer.stateLock) {
            // runnerJob is cleared only when it is still this job, so a runner that took over in
            // the meantime keeps its claim.
            if (recomposer.runnerJob === job) {
                recomposer.runnerJob = null
            }
            if (recomposer.deriveStateLocked() != null) {
                ComposeErrors.illegalState("called outside of runRecomposeAndApplyChanges")
            }
        }
        RecomposerRegistry.remove((second as RecomposerCore).recomposerInfo)
        // The task's failure is rethrown only after the recomposer state has been restored.
        if (failure != null) {
            throw failure
        }
        return Unit
    }

    /**
     * Variant 10 body. Unless the lifecycle is already DESTROYED, it registers a
     * RepeatOnLifecycleObserver built with ON_CREATE as the start event and
     * LifecycleEventSteps.downFrom(CREATED) as the cancel event. It then suspends on a cancellable
     * waiter until that waiter is completed. On every exit, normal or failed, it cancels any job
     * held in launchedJob and removes the observer before rethrowing.
     */
    private fun invokeRepeatOnLifecycle(result: Any?): Any? {
        val lifecycle = second as LifecycleBase
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val state = label
        val launchedJob: ObjectHolder
        val observerRef: ObjectHolder
        var failure: Throwable? = null
        if (state == 0) {
            CoroutineHelpers.throwOnFailure(result)
            // A destroyed lifecycle returns at once, without adding an observer or suspending.
            if ((lifecycle as LifecycleRegistryImpl).state == LifecycleState.DESTROYED) {
                return Unit
            }
            // Both holders are handed to the observer. The cleanup reads back whatever job and
            // observer they hold at the end.
            launchedJob = ObjectHolder(0)
            observerRef = ObjectHolder(0)
            try {
                val targetState = LifecycleState.CREATED
                val scope = third as ScopeHandle
                val block = fourth as Function2<*, *, *>
                // Saved before the waiter is created, since a resumed run at label 1 restores both
                // holders from spilled and first.
                spilled = launchedJob
                first = observerRef
                label = 1
                // The waiter wraps the intercepted continuation of this run, so completing it
                // resumes invokeSuspend with label 1.
                val waiter = CancellableWaiter(1, ContinuationInterception.intercepted(this))
                waiter.initCancellability()
                val startEvent = LifecycleEvent.ON_CREATE
                val cancelEvent = LifecycleEventSteps.downFrom(targetState)
                val mutex = SimpleMutex()
                val observer = RepeatOnLifecycleObserver(startEvent, launchedJob, scope, cancelEvent, waiter, mutex, block)
                // The observer is stored before addObserver so the cleanup can remove it even if
                // addObserver or the wait throws.
                observerRef.element = observer
                lifecycle.addObserver(observer)
                // A waiter that is not yet complete returns the suspended marker. One already
                // completed lets the run fall through to the cleanup.
                if (waiter.getResult() === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            if (state != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            observerRef = first as ObjectHolder
            launchedJob = spilled as ObjectHolder
            try {
                CoroutineHelpers.throwOnFailure(result)
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Cleanup shared by both paths. A null holder element means nothing was launched or
        // registered, and that step is skipped.
        val job = launchedJob.element as JobHandle?
        if (job != null) {
            job.cancel(null)
        }
        val observer = observerRef.element as LifecycleObserverBase?
        if (observer != null) {
            lifecycle.removeObserver(observer)
        }
        // Failures from the wait or the resume are rethrown only after the observer has been
        // removed.
        if (failure != null) {
            throw failure
        }
        return Unit
    }

    /**
     * Variant 11 body. It reads block through a SnapshotReader and emits the first value to the
     * collector held in third. Each time the signal channel delivers, it reads again and emits
     * only a value not equal to the last one emitted. Label 1 follows the first emit, 2 a receive
     * and 3 a later emit. The loop has no normal exit: it returns the suspended marker or ends by
     * an exception, after which the reader's observer is detached from the channel, disposed and
     * cleared, and the exception is rethrown.
     */
    private fun invokeSnapshotFlow(result: Any?): Any? {
        val block = fourth as Function0<*>
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val state = label
        val collector: ValueCollector
        val reader: SnapshotReader
        val signals: SignalChannel
        var lastValue: Any? = null
        if (state != 0) {
            // Only labels 1 to 3 are valid resume points for this body.
            if (state != 1 && state != 2 && state != 3) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resumed runs restore the locals the suspending step stored. At label 3 spilled
            // already holds the newly emitted value, so lastValue is up to date.
            lastValue = spilled
            signals = second as SignalChannel
            reader = first as SnapshotReader
            collector = third as ValueCollector
        } else {
            CoroutineHelpers.throwOnFailure(result)
            // For this variant create places the receiver, the value collector, in third.
            collector = third as ValueCollector
            reader = SnapshotReader()
            reader.observer = ReadObserverImpl()
            // A new reader observer and channel are made for each run. The same channel is passed
            // to every readValue call and awaited by every receive.
            signals = SignalChannels.create(1, 6, null)
        }
        val failure: Throwable = try {
            if (state == 0) {
                lastValue = reader.readValue(signals, block)
                third = collector
                first = reader
                second = signals
                spilled = lastValue
                label = 1
                if (collector.emit(lastValue, this) === suspended) {
                    return suspended
                }
            } else {
                CoroutineHelpers.throwOnFailure(result)
            }
            // At label 2 the resumed receive has already delivered a signal, so the run goes
            // straight to re-reading. From labels 0, 1 and 3 it first waits for a signal.
            if (state != 2) {
                third = collector
                first = reader
                second = signals
                spilled = lastValue
                label = 2
                if (signals.receive(this) === suspended) {
                    return suspended
                }
            }
            // Re-read after every change signal and emit only values that differ from the last one
            do {
                val current = reader.readValue(signals, block)
                // The comparison uses equals. For reads of 5, 5 and 7: 5 is emitted at the start,
                // the equal 5 after the next signal is skipped, and 7 is emitted and becomes
                // lastValue.
                if (current != lastValue) {
                    third = collector
                    first = reader
                    second = signals
                    spilled = current
                    label = 3
                    if (collector.emit(current, this) === suspended) {
                        return suspended
                    }
                    // Reached only when emit returned without suspending. A suspended emit instead
                    // gets current back from spilled when it resumes at label 3.
                    lastValue = current
                }
                // Locals are saved before every receive, because a suspended receive resumes at
                // label 2. The loop repeats for as long as receive returns without suspending.
                third = collector
                first = reader
                second = signals
                spilled = lastValue
                label = 2
            } while (signals.receive(this) !== suspended)
            return suspended
        } catch (e: Throwable) {
            e
        }
        // Cleanup after a failure. The observer is detached from this run's channel and then
        // disposed, and the reader is left without one; a second dispose would hit the
        // illegal-state report below.
        val activeObserver = reader.observer as ReadObserverBase?
        if (activeObserver != null) {
            activeObserver.detach(signals)
        }
        val observer = reader.observer as ReadObserverBase?
        if (observer == null) {
            StateChecks.illegalState("Called dispose on a manager that has been disposed of")
        }
        observer!!.dispose()
        reader.observer = null
        throw failure
    }

    /**
     * Makes a new instance for each invocation, copying the captured fields so that runs do not
     * share state. The invocation value goes where the variant's body reads it: into spilled for
     * variants 0, 6 to 9, 12 and 13, and into third for 11. Variants 1 to 5, 10 and 14 drop it;
     * variants 2 to 4 copy spilled over from this instance instead.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val captured = fourth
        return when (variant) {
            0 -> PluginCoroutine(first, second, third, captured, completion, 0).apply { spilled = value }
            1 -> PluginCoroutine(first, second, third, captured, completion, 1)
            2 -> PluginCoroutine(spilled, first, second, third, captured, completion, 2)
            3 -> PluginCoroutine(spilled, first, second, third, captured, completion, 3)
            4 -> PluginCoroutine(spilled, first, second, third, captured, completion, 4)
            5 -> PluginCoroutine(first, second, third, captured, completion, 5)
            6 -> PluginCoroutine(second, third, captured, completion, 6).apply { spilled = value }
            7 -> PluginCoroutine(second, third, captured, completion, 7).apply { spilled = value }
            8 -> PluginCoroutine(second, third, captured, completion, 8).apply { spilled = value }
            9 -> PluginCoroutine(second, third, captured, completion, 9).apply { spilled = value }
            10 -> PluginCoroutine(second as LifecycleBase, third as ScopeHandle, captured as Function2<*, *, *>, completion)
            11 -> PluginCoroutine(captured as Function0<*>, completion).apply { third = value }
            12 -> PluginCoroutine(first as PointerScopeRef, third as GestureState, second as Function1<*, *>, captured as GestureConfig, completion).apply { spilled = value }
            13 -> PluginCoroutine(first, second, third, captured, completion, 13).apply { spilled = value }
            else -> PluginCoroutine(first, second, third, captured, completion, 14)
        }
    }

    /**
     * Both paths create a fresh instance and start it with Unit. Variants 0 and 11 report
     * COROUTINE_SUSPENDED whatever invokeSuspend returned. On a first run those two bodies only
     * return that marker or throw, so the value is the same either way.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return when (variant) {
            0, 11 -> {
                (create(completion as CoroutineContinuation, receiver) as PluginCoroutine).invokeSuspend(Unit)
                CoroutineMarkers.COROUTINE_SUSPENDED
            }
            else -> (create(completion as CoroutineContinuation, receiver) as PluginCoroutine).invokeSuspend(Unit)
        }
    }

    /**
     * Dispatches on variant. label belongs to the instance, so each body reads it by its own
     * numbering.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            // Variant 0. Builds a TextInputSession for the host's view, may launch a SuspendBlock
            // in the receiver scope, passes the session to the optional callback in second, stores
            // it in the holder and runs it through host.runSession. A first run returns the
            // suspended marker right after runSession, whatever that call returned. A resume with
            // a success value throws NothingValueError, and every failure clears holder.session
            // before it is thrown.
            0 -> {
                val holder = third as TextInputSessionHolder
                val host = first as TextInputSessionHost
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                val failure: Throwable
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    failure = try {
                        CoroutineHelpers.throwOnFailure(result)
                        throw NothingValueError(0)
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val scope = spilled as ScopeHandle
                    val view: View = host.view
                    val inputMethodManager = MergedBuilder(view)
                    val session = TextInputSession(host.view, RequestHandlerAdapter(fourth as TextInputRequestHandler), inputMethodManager)
                    // The SuspendBlock is launched only while TextInputFlags.enabled is set.
                    if (TextInputFlags.enabled) {
                        CoroutineHelpers.launch(scope, null, null, SuspendBlock(holder, inputMethodManager, null, 3), 3)
                    }
                    val onSession = second as Function1<Any?, Any?>?
                    if (onSession != null) {
                        onSession.invoke(session)
                    }
                    // The session is stored after the callback runs, so a throwing callback leaves
                    // the holder unchanged.
                    holder.session = session
                    failure = try {
                        label = 1
                        host.runSession(session, this)
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                }
                // Reached on any failure from runSession or from the resume, so the holder never
                // keeps a session whose run has ended.
                holder.session = null
                throw failure
            }
            // Variant 1. Ensures the billing connection for the PluginCall in second, then queries
            // details for the subscription ids in third and the one-time ids in fourth. It
            // resolves the call with an object whose "values" array lists one-time products, then
            // subscriptions. Labels 1, 2 and 3 follow the connect call and the two queries, and
            // spilled carries the subscription details across the second query. A false connect
            // result ends the run without resolving the call.
            1 -> {
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                var subscriptionDetails: List<*>? = null
                var inAppDetails: List<*>? = null
                var inAppResponse: Any? = null
                // Label 3 resumes after the one-time query. The subscription details come back
                // from spilled, and both queries are done.
                if (state == 3) {
                    subscriptionDetails = spilled as List<*>
                    CoroutineHelpers.throwOnFailure(result)
                    inAppResponse = result
                } else {
                    var subscriptionResponse: Any? = null
                    if (state == 2) {
                        CoroutineHelpers.throwOnFailure(result)
                        subscriptionResponse = result
                    } else {
                        val connected: Any?
                        if (state == 1) {
                            CoroutineHelpers.throwOnFailure(result)
                            connected = result
                        } else if (state == 0) {
                            CoroutineHelpers.throwOnFailure(result)
                            label = 1
                            connected = BillingManager.ensureConnected(first as BillingManager, second as PluginCall, this)
                            if (connected === suspended) {
                                return suspended
                            }
                        } else {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        if (!(connected as Boolean)) {
                            return Unit
                        }
                        // An empty id list skips its query and yields an empty list instead of a
                        // request.
                        if ((third as ArrayList<*>).isEmpty()) {
                            subscriptionDetails = emptyList<Any?>()
                        } else {
                            val paramsBuilder = ParamsBuilder(7)
                            val entries = third as ArrayList<*>
                            val products = ArrayList<Any?>(entries.size)
                            for (entry in entries) {
                                val productBuilder = ProductBuilder(10)
                                productBuilder.productId = (entry as ProductEntry).id()
                                productBuilder.productType = "subs"
                                products.add(productBuilder.build())
                            }
                            paramsBuilder.setProductList(products)
                            val params = paramsBuilder.build()
                            val client = (first as BillingManager).connection.client
                            // Nothing needs keeping across the subscription query, so spilled is
                            // cleared.
                            spilled = null
                            label = 2
                            subscriptionResponse = BillingClientExtensions.queryProductDetails(client, params, this)
                            if (subscriptionResponse === suspended) {
                                return suspended
                            }
                        }
                    }
                    if (subscriptionDetails == null) {
                        // A null details list from the query counts as empty.
                        subscriptionDetails = (subscriptionResponse as ProductDetailsResultData).detailsList ?: emptyList<Any?>()
                    }
                    if ((fourth as ArrayList<*>).isEmpty()) {
                        inAppDetails = emptyList<Any?>()
                    } else {
                        val paramsBuilder = ParamsBuilder(7)
                        val entries = fourth as ArrayList<*>
                        val products = ArrayList<Any?>(entries.size)
                        for (entry in entries) {
                            val productBuilder = ProductBuilder(10)
                            productBuilder.productId = (entry as ProductEntry).id()
                            productBuilder.productType = "inapp"
                            products.add(productBuilder.build())
                        }
                        paramsBuilder.setProductList(products)
                        val params = paramsBuilder.build()
                        val client = (first as BillingManager).connection.client
                        // Kept in spilled because a suspended query resumes at label 3, where this
                        // local no longer exists.
                        spilled = subscriptionDetails
                        label = 3
                        inAppResponse = BillingClientExtensions.queryProductDetails(client, params, this)
                        if (inAppResponse === suspended) {
                            return suspended
                        }
                    }
                }
                if (inAppDetails == null) {
                    inAppDetails = (inAppResponse as ProductDetailsResultData).detailsList ?: emptyList<Any?>()
                }
                // Both lists are merged and then split by productType, so the output is grouped by
                // type rather than by query.
                val allDetails = subscriptionDetails!! + inAppDetails
                val inAppProducts = ArrayList<Any?>()
                for (item in allDetails) {
                    if ((item as ProductInfo).productType == "inapp") {
                        inAppProducts.add(item)
                    }
                }
                val inAppJson = ArrayList<Any?>()
                for (item in inAppProducts) {
                    val product = item as ProductInfo
                    val json = JSONObject()
                    json.put("productId", product.productId)
                    json.put("title", product.title)
                    json.put("description", product.description)
                    val offer = product.oneTimeOffer()
                    var micros = 0L
                    // Prices are given in micros: 1990000 micros gives a priceAsDecimal of 1.99.
                    // Without a one-time offer the decimal is 0.0, and price and currency are put
                    // as null, which org.json treats as removing the key.
                    json.put("priceAsDecimal", (if (offer != null) offer.priceMicros else 0L) / 1E6)
                    val offer1 = product.oneTimeOffer()
                    json.put("price", if (offer1 != null) offer1.formattedPrice else null)
                    val offer2 = product.oneTimeOffer()
                    json.put("priceRaw", PriceFormatter.formatRaw(if (offer2 != null) offer2.priceMicros else 0L))
                    val offer3 = product.oneTimeOffer()
                    json.put("currency", if (offer3 != null) offer3.currency else null)
                    val offer4 = product.oneTimeOffer()
                    if (offer4 != null) {
                        micros = offer4.priceMicros
                    }
                    json.put("priceAmountMicros", micros)
                    // country is always "-" here, for one-time products and subscriptions alike.
                    json.put("country", "-")
                    json.put("type", product.productType)
                    inAppJson.add(json)
                }
                val subscriptionProducts = ArrayList<Any?>()
                for (item in allDetails) {
                    if ((item as ProductInfo).productType == "subs") {
                        subscriptionProducts.add(item)
                    }
                }
                val subscriptionJson = ArrayList<Any?>()
                for (item in subscriptionProducts) {
                    val product = item as ProductInfo
                    val json = JSONObject()
                    json.put("productId", product.productId)
                    json.put("title", product.title)
                    json.put("description", product.description)
                    val offers = product.subscriptionOffers
                    var introductoryAdded = false
                    if (offers != null) {
                        // Prefer an offer with an id and more than one pricing phase (an introductory offer)
                        var selected: SubscriptionOffer? = null
                        for (candidate in offers) {
                            val offer = candidate as SubscriptionOffer
                            val offerId = offer.offerId
                            if (offerId == null || offerId.length == 0) {
                                continue
                            }
                            if (offer.pricingPhases.phases.size <= 1) {
                                continue
                            }
                            selected = offer
                            break
                        }
                        // With a selected offer, the top-level price fields come from its most
                        // expensive phase and introductoryPrice from its cheapest. For phases of 0
                        // and 4990000 micros, the top level describes 4990000 (4.99) and
                        // introductoryPrice describes 0 (0.0). Ties keep the earlier phase,
                        // because only a strict comparison replaces best.
                        if (selected != null) {
                            val pricing = selected.pricingPhases
                            json.put("offerToken", selected.offerToken)
                            json.put("offerId", selected.offerId)
                            val phases = pricing.phases as List<*>
                            val highest: PricingPhase?
                            if (phases.isEmpty()) {
                                highest = null
                            } else {
                                var best = phases.first() as PricingPhase
                                for (phaseItem in phases) {
                                    val phase = phaseItem as PricingPhase
                                    if (phase.priceMicros > best.priceMicros) {
                                        best = phase
                                    }
                                }
                                highest = best
                            }
                            if (highest != null) {
                                val micros = highest.priceMicros
                                json.put("price", highest.formattedPrice)
                                json.put("priceRaw", PriceFormatter.formatRaw(micros))
                                json.put("priceAsDecimal", micros / 1E6)
                                json.put("currency", highest.currency)
                                json.put("priceAmountMicros", micros)
                            }
                            val phaseList = pricing.phases as List<*>
                            val lowest: PricingPhase?
                            if (phaseList.isEmpty()) {
                                lowest = null
                            } else {
                                var best = phaseList.first() as PricingPhase
                                for (phaseItem in phaseList) {
                                    val phase = phaseItem as PricingPhase
                                    if (phase.priceMicros < best.priceMicros) {
                                        best = phase
                                    }
                                }
                                lowest = best
                            }
                            val introduced: JSONObject?
                            if (lowest != null) {
                                val micros = lowest.priceMicros
                                val introductoryPrice = JSONObject()
                                introductoryPrice.put("currency", lowest.currency)
                                introductoryPrice.put("numberOfPeriods", "-")
                                introductoryPrice.put("paymentMode", "-")
                                introductoryPrice.put("price", lowest.formattedPrice)
                                introductoryPrice.put("priceRaw", PriceFormatter.formatRaw(micros))
                                introductoryPrice.put("priceAsDecimal", micros / 1E6)
                                introductoryPrice.put("priceAmountMicros", micros)
                                // json.put returns json itself, so introduced is non-null whenever
                                // lowest exists. Because a selected offer has at least two phases,
                                // that holds whenever this point is reached.
                                introduced = json.put("introductoryPrice", introductoryPrice)
                            } else {
                                introduced = null
                            }
                            introductoryAdded = introduced != null
                        }
                    }
                    // Fallback when no offer qualified: the first offer's token and its first
                    // phase's price are used. With no offers or no phases, those fields are
                    // absent.
                    if (!introductoryAdded && offers != null) {
                        val firstOffer = offers.firstOrNull() as SubscriptionOffer?
                        if (firstOffer != null) {
                            json.put("offerToken", firstOffer.offerToken)
                            val phases = firstOffer.pricingPhases.phases as List<*>
                            val firstPhase = phases.firstOrNull() as PricingPhase?
                            if (firstPhase != null) {
                                val micros = firstPhase.priceMicros
                                json.put("price", firstPhase.formattedPrice)
                                json.put("priceAmountMicros", micros)
                                json.put("priceRaw", PriceFormatter.formatRaw(micros))
                                json.put("priceAsDecimal", micros / 1E6)
                                json.put("currency", firstPhase.currency)
                            }
                        }
                    }
                    json.put("country", "-")
                    json.put("type", product.productType)
                    subscriptionJson.add(json)
                }
                val combined = inAppJson + subscriptionJson
                // The list's toString joins each JSONObject's JSON text inside brackets, giving
                // array text that JSONArray parses; an empty list becomes []. The resulting
                // payload is wrapped in a JSObject and resolves the plugin call.
                val payload = JSONObject().put("values", JSONArray(combined.toString())).toString()
                (second as PluginCall).resolve(JSObject(payload))
                return Unit
            }
            // Variant 2. Connects, queries product details with the params built from second, and
            // launches one billing flow per returned product on the activity in fourth. Labels 1
            // and 2 follow the connect call and the query. A null or empty details list rejects
            // the PluginCall in first with "Product not found". A false connect result ends the
            // run without touching the call.
            2 -> {
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                val response: Any?
                if (state == 2) {
                    CoroutineHelpers.throwOnFailure(result)
                    response = result
                } else {
                    val connected: Any?
                    if (state == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                        connected = result
                    } else if (state == 0) {
                        CoroutineHelpers.throwOnFailure(result)
                        label = 1
                        connected = BillingManager.ensureConnected(spilled as BillingManager, first as PluginCall, this)
                        if (connected === suspended) {
                            return suspended
                        }
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    if (!(connected as Boolean)) {
                        return Unit
                    }
                    val client = (spilled as BillingManager).connection.client
                    val params = (second as ParamsBuilder).build()
                    label = 2
                    response = BillingClientExtensions.queryProductDetails(client, params, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val detailsResult = response as ProductDetailsResultData
                val detailsList = detailsResult.detailsList
                Objects.toString(detailsResult.billingResult)
                Objects.toString(detailsList)
                if (detailsList != null && !detailsList.isEmpty()) {
                    // A non-null third replaces the one-time offer's token. A null third keeps
                    // that token when the product has one.
                    val requestedToken = third as String?
                    val manager = spilled as BillingManager
                    val activity = fourth as HostActivity
                    for (item in detailsList) {
                        val product = item as ProductInfo
                        val productParams: ProductParams
                        if (requestedToken != null) {
                            val builder = MergedBuilder(9, false)
                            builder.details = product
                            if (product.oneTimeOffer() != null) {
                                val oneTimeToken = product.oneTimeOffer()!!.offerToken
                                if (oneTimeToken != null) {
                                    builder.offerToken = oneTimeToken
                                }
                            }
                            // An empty requested token stops the whole run with an
                            // illegal-argument report. Products earlier in the list keep the flows
                            // already launched for them.
                            if (TextUtils.isEmpty(requestedToken)) {
                                BillingChecks.illegalArgument("offerToken can not be empty")
                                return null
                            }
                            builder.offerToken = requestedToken
                            if ((builder.details as ProductInfo?) == null) {
                                RequiredValues.missing("ProductDetails is required for constructing ProductDetailsParams.")
                                return null
                            }
                            productParams = ProductParams(builder)
                        } else {
                            val builder = MergedBuilder(9, false)
                            builder.details = product
                            if (product.oneTimeOffer() != null) {
                                val oneTimeToken = product.oneTimeOffer()!!.offerToken
                                if (oneTimeToken != null) {
                                    builder.offerToken = oneTimeToken
                                }
                            }
                            if ((builder.details as ProductInfo?) == null) {
                                RequiredValues.missing("ProductDetails is required for constructing ProductDetailsParams.")
                                return null
                            }
                            productParams = ProductParams(builder)
                        }
                        // Each flow carries a single product's params, so the null check and the
                        // emptiness check below run over exactly one element.
                        val paramsList = ArrayList<Any?>(listOf(productParams))
                        if (!paramsList.isEmpty()) {
                            for (params in paramsList) {
                                if (params != null) {
                                    continue
                                }
                                BillingChecks.illegalArgument("ProductDetailsParams cannot be null.")
                                return null
                            }
                            val flowParams = BillingFlowParamsData()
                            // packageNameSet records whether the product's JSON has a non-empty
                            // packageName.
                            flowParams.packageNameSet = !(paramsList[0] as ProductParams).productDetails.json.optString("packageName").isEmpty()
                            val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
                            val externalIdEmpty = TextUtils.isEmpty(null)
                            if (hasOldPurchase != 0 && !externalIdEmpty) {
                                BillingChecks.illegalArgument("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                                return null
                            }
                            flowParams.subscriptionUpdate = SubscriptionUpdateData(25)
                            flowParams.legacyDetails = ArrayList<Any?>()
                            flowParams.productParams = ImmutableLists.copyOf(paramsList)
                            // Launched inside the loop, so several details produce several flow
                            // launches, in list order.
                            manager.connection.client.launchBillingFlow(activity, flowParams)
                            continue
                        }
                        BillingChecks.illegalArgument("Details of the products must be provided.")
                        return null
                    }
                    return Unit
                }
                val call = first as PluginCall
                BillingManager.rejectCall(call, "Product not found")
                return Unit
            }
            // Variant 3. Collects a BlockFlow whose body is a variant 11 instance built on a
            // StateReader of the input state, so the LayoutCollector gets the reader's first value
            // and then each changed value. Label 1 waits for that collection. When it ends,
            // normally or by failure, the layout state in spilled is released before any failure
            // is rethrown.
            3 -> {
                val layoutState = spilled as TextFieldLayoutState
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                val failure: Throwable?
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    failure = try {
                        CoroutineHelpers.throwOnFailure(result)
                        null
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    failure = try {
                        val inputState = first as TextFieldInputState
                        val reader = StateReader(inputState, 2)
                        // The two-argument constructor creates variant 11, with reader as the
                        // block it reads.
                        val readerLambda = PluginCoroutine(reader, null)
                        val flow = BlockFlow(readerLambda)
                        val collector = LayoutCollector(layoutState, second as TextInputServiceRef, third as ImeOptionsData, fourth as EditProcessorRef, 1)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                        null
                    } catch (e: Throwable) {
                        e
                    }
                }
                // The layout state is released on both exits, so a failed or cancelled collection
                // does not keep it.
                TextFieldStates.release(layoutState)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            // Variant 4. Picks a rectangle for the cursor at the end of the selection and asks the
            // requester in spilled to bring it into view. Label 1 is the only suspension.
            4 -> {
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val requester = spilled as BringIntoViewRequesterRef
                    val fieldValue = first as TextFieldValueData
                    val delegate = (second as TextFieldLayoutState).textDelegate
                    val layout = (third as LayoutResultHolder).value
                    val mapping = fourth as OffsetMappingRef
                    label = 1
                    // The larger end of the selection is mapped from original to transformed
                    // offsets before being used against the layout.
                    val offset = mapping.originalToTransformed(TextRanges.max(fieldValue.selection))
                    val rect: RectData
                    // For text "abc" (length 3), offset 1 uses the cursor rect at 1, and offset 3
                    // falls back to the rect at 2, the last character. Only an offset of 0 that is
                    // not below the length, meaning empty text, uses the default rect.
                    if (offset < layout.layoutInput.text.text.length) {
                        rect = layout.getCursorRect(offset)
                    } else if (offset != 0) {
                        rect = layout.getCursorRect(offset - 1)
                    } else {
                        val size = TextSizes.defaultTextSize(delegate.style, delegate.density, delegate.fontFamilyResolver)
                        // For empty text, the rect starts at the origin, is one unit wide, and its
                        // bottom comes from the lower 32 bits of the default text size value.
                        rect = RectData(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val outcome = requester.bringIntoView(rect, this)
                    // The body suspends only when bringIntoView did. Any other return value counts
                    // as done.
                    if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Variant 5. Resolves the FileRequest through the plugin's controller, then either
            // asks for storage permissions or runs the action in fourth with the resolved file.
            // Label 1 follows the resolve and label 2 the action. spilled keeps the resolved
            // value, so the shared error check can run after the action resumes. Only a failed
            // resolve rejects the call, with an error mapped by ErrorMapper from the call's method
            // name.
            5 -> {
                val call = third as PluginCall
                val request = second as FileRequest
                val plugin = first as FilesystemPlugin
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                val resolved: Any?
                if (state == 2) {
                    resolved = spilled
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    if (state == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                        // On resume the controller's answer arrives wrapped in ResultValue and is
                        // unwrapped here.
                        resolved = (result as ResultValue).value
                    } else if (state == 0) {
                        CoroutineHelpers.throwOnFailure(result)
                        val controller = plugin.controller
                        label = 1
                        resolved = controller.resolve(request, this)
                        if (resolved === suspended) {
                            return suspended
                        }
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val action = fourth as Function2<Any?, Any?, Any?>
                    // A FailureValue skips both the permission request and the action, and goes
                    // straight to the rejection below.
                    if (resolved !is FailureValue) {
                        val file = resolved as ResolvedFile
                        // When the file needs a check and permission is missing, permissions are
                        // requested with the "permissionCallback" name, and the action is not run
                        // in this pass.
                        if (file.needsPermissionCheck() && !plugin.isStoragePermissionGranted(request.directory == null)) {
                            plugin.requestAllPermissions(call, "permissionCallback")
                        } else {
                            spilled = resolved
                            label = 2
                            if (action.invoke(file, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                // exceptionOrNull gives null for a resolved file, so after success or a permission
                // request nothing more happens. The action's own result is never inspected.
                val error = ResultValue.exceptionOrNull(resolved)
                if (error != null) {
                    val methodName = call.methodName
                    CallRejections.reject(call, ErrorMapper.toCallError(methodName, error))
                }
                return Unit
            }
            // Variant 6. Moves the directory at second to third. It ends early when both paths are
            // equal or a rename succeeds; otherwise it copies the tree with copyDirectory (label
            // 1) and deletes the source with deleteDirectory (label 2). Checks run in order: the
            // source exists, neither path is a regular file, the destination's parent exists, and
            // the destination is not an existing directory. Every error, including copy and delete
            // failures wrapped in FileOperationFailedError, is returned as a FailureValue inside
            // ResultValue.
            6 -> {
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                lateinit var source: String
                lateinit var destination: String
                lateinit var operations: FileOperations
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Only label 1 needs source and operations again, for the delete. At label 2
                    // nothing is left but the delete's result.
                    if (state == 1) {
                        operations = first as FileOperations
                        source = spilled as String
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    source = second as String
                    destination = third as String
                    operations = fourth as FileOperations
                }
                var outcome: Any?
                try {
                    run moved@{
                        val removed: Any?
                        if (state == 2) {
                            CoroutineHelpers.throwOnFailure(result)
                            removed = (result as ResultValue).value
                        } else {
                            val copied: Any?
                            if (state == 1) {
                                CoroutineHelpers.throwOnFailure(result)
                                copied = (result as ResultValue).value
                            } else {
                                val from = File(source)
                                val to = File(destination)
                                // Equal paths count as a completed move with nothing done.
                                if (from == to) {
                                    return@moved
                                }
                                if (!from.exists()) {
                                    throw FileNotFoundError(source, null)
                                }
                                if (from.isFile || to.isFile) {
                                    throw FileTypeMismatchError()
                                }
                                val parentFile = to.parentFile
                                if (parentFile != null && !parentFile.exists()) {
                                    throw ParentDirectoryMissingError()
                                }
                                if (to.isDirectory) {
                                    throw DestinationExistsError(destination)
                                }
                                // A successful rename finishes the move without copying.
                                if (from.renameTo(to)) {
                                    return@moved
                                }
                                // Saved because a resumed run after a suspended copy needs source
                                // and operations for the delete. The destination is not needed
                                // again.
                                spilled = source
                                first = operations
                                label = 1
                                copied = operations.copyDirectory(source, destination, this)
                                if (copied === suspended) {
                                    return suspended
                                }
                            }
                            val copyError = ResultValue.exceptionOrNull(copied)
                            if (copyError != null) {
                                throw FileOperationFailedError(copyError)
                            }
                            val options = RemoveOptions(true)
                            // Cleared before the delete, since the resumed run at label 2 reads
                            // only the delete's result.
                            spilled = null
                            first = null
                            label = 2
                            removed = operations.deleteDirectory(source, options, this)
                            if (removed === suspended) {
                                return suspended
                            }
                        }
                        // Skipped on an early return from the moved block, and the outcome is then
                        // plain success.
                        val removeError = ResultValue.exceptionOrNull(removed)
                        if (removeError != null) {
                            throw FileOperationFailedError(removeError)
                        }
                    }
                    outcome = Unit
                } catch (e: Throwable) {
                    outcome = FailureValue(e)
                }
                return ResultValue(outcome)
            }
            // Variant 7. Moves a single file with the same flow as variant 6, using copyFile and
            // deleteFile after a failed rename. Here either path being a directory is a type
            // mismatch. An existing destination file is deleted before the rename instead of
            // raising an error.
            7 -> {
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                lateinit var source: String
                lateinit var destination: String
                lateinit var operations: FileOperations
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    if (state == 1) {
                        operations = first as FileOperations
                        source = spilled as String
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    source = second as String
                    destination = third as String
                    operations = fourth as FileOperations
                }
                var outcome: Any?
                try {
                    run moved@{
                        val removed: Any?
                        if (state == 2) {
                            CoroutineHelpers.throwOnFailure(result)
                            removed = (result as ResultValue).value
                        } else {
                            val copied: Any?
                            if (state == 1) {
                                CoroutineHelpers.throwOnFailure(result)
                                copied = (result as ResultValue).value
                            } else {
                                val from = File(source)
                                val to = File(destination)
                                if (from == to) {
                                    return@moved
                                }
                                if (!from.exists()) {
                                    throw FileNotFoundError(source, null)
                                }
                                if (from.isDirectory || to.isDirectory) {
                                    throw FileTypeMismatchError()
                                }
                                val parentFile = to.parentFile
                                if (parentFile != null && !parentFile.exists()) {
                                    throw ParentDirectoryMissingError()
                                }
                                // The destination is removed first so the rename can take its
                                // place. If renameTo still fails, the destination stays deleted
                                // and the copy writes it anew.
                                to.delete()
                                if (from.renameTo(to)) {
                                    return@moved
                                }
                                spilled = source
                                first = operations
                                label = 1
                                // The copy may suspend and resume at label 1. Its ResultValue is
                                // checked the same way on both paths.
                                copied = operations.copyFile(source, destination, this)
                                if (copied === suspended) {
                                    return suspended
                                }
                            }
                            val copyError = ResultValue.exceptionOrNull(copied)
                            if (copyError != null) {
                                throw FileOperationFailedError(copyError)
                            }
                            spilled = null
                            first = null
                            label = 2
                            // The source is deleted only after a successful copy, since a copy
                            // failure throws before this point.
                            removed = operations.deleteFile(source, this)
                            if (removed === suspended) {
                                return suspended
                            }
                        }
                        val removeError = ResultValue.exceptionOrNull(removed)
                        if (removeError != null) {
                            throw FileOperationFailedError(removeError)
                        }
                    }
                    outcome = Unit
                } catch (e: Throwable) {
                    outcome = FailureValue(e)
                }
                return ResultValue(outcome)
            }
            8 -> return invokeWriteFile(result)
            9 -> return invokeRecomposer(result)
            10 -> return invokeRepeatOnLifecycle(result)
            11 -> return invokeSnapshotFlow(result)
            // Variant 12. Runs Gestures.detect on the pointer scope in first with a GestureBlock
            // built from the receiver scope, the gesture state, the handler and the config. Label
            // 1 waits for detection to end, and the run then returns Unit.
            12 -> {
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val scope = spilled as ScopeHandle
                    val pointerScope = first as PointerScopeRef
                    val gestureBlock = GestureBlock(scope, third as GestureState, second as Function1<*, *>, fourth as GestureConfig, null)
                    label = 1
                    if (Gestures.detect(pointerScope, gestureBlock, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Variant 13. Wraps the receiver scope, the config and the other captured values in a
            // ScopedSession and invokes the block in first with it. The block's result is returned
            // as is, including the suspended marker. A resumed run at label 1 returns the value it
            // was resumed with.
            13 -> {
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any?
                if (state != 0) {
                    if (state == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                        outcome = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val scope = spilled as ScopeHandle
                    val session = ScopedSession(scope, second as SessionConfig, third as ScopeHandle, first as Function2<*, *, *>, fourth as AtomicReference<*>)
                    val block = first as Function2<Any?, Any?, Any?>
                    label = 1
                    outcome = block.invoke(session, this)
                }
                return outcome
            }
            else -> {
                // Any other variant: widget setup for activity.widgetId. A first run migrates a
                // legacy config when one exists (label 1), loads the settings, updates them with a
                // SettingsUpdateBlock (label 2) and renders them with HourlyWidgetRenderer (label
                // 3). An Exception from the load, the update or the render, or from resuming after
                // them, shows the fallback error; a failure resumed into label 1 is thrown
                // instead. Finished runs return Unit.
                val activity = first as HourlyWidgetConfigurationActivity
                val context = second as HourlyWidgetConfigurationActivity
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = label
                run completed@{
                    run failed@{
                        // Label 3 means rendering has already happened. Success completes the run,
                        // and an Exception goes to the fallback.
                        if (state == 3) {
                            try {
                                CoroutineHelpers.throwOnFailure(result)
                                return@completed
                            } catch (e: Exception) {
                                return@failed e
                            }
                        }
                        // Label 2 restores the settings saved before the update, so the render
                        // step works on them.
                        val settings: WidgetSettings = if (state == 2) {
                            val restored = spilled as WidgetSettings
                            try {
                                CoroutineHelpers.throwOnFailure(result)
                            } catch (e: Exception) {
                                return@failed e
                            }
                            restored
                        } else {
                            if (state == 1) {
                                CoroutineHelpers.throwOnFailure(result)
                            } else if (state == 0) {
                                CoroutineHelpers.throwOnFailure(result)
                                val legacyConfig = LegacyWidgetRegistry.lookup(activity.widgetId)
                                // Migration runs only for ids the legacy registry knows. Other
                                // widgets go straight to loading.
                                if (legacyConfig != null) {
                                    val widgetId = activity.widgetId
                                    spilled = null
                                    label = 1
                                    if (WidgetMigrator.migrate(context, widgetId, legacyConfig, this) === suspended) {
                                        return suspended
                                    }
                                }
                            } else {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            // Loading follows migration whether migration suspended or not. Errors
                            // of type Exception from here on go to the fallback; other Throwables
                            // propagate.
                            try {
                                val loaded = WidgetSettingsStore(context).load(activity.widgetId)
                                val updateBlock = SettingsUpdateBlock(third as WidgetDataSource, fourth as WidgetPreferences, null, 0)
                                // Saved across the update because the resumed run at label 2
                                // renders these same settings.
                                spilled = loaded
                                label = 2
                                if (WidgetSettingsUpdater.update(context, loaded, updateBlock, this) === suspended) {
                                    return suspended
                                }
                                loaded
                            } catch (e: Exception) {
                                return@failed e
                            }
                        }
                        try {
                            val renderer: WidgetRenderer = HourlyWidgetRenderer()
                            spilled = null
                            label = 3
                            if (renderer.render(context, settings, this) === suspended) {
                                return suspended
                            }
                            return@completed
                        } catch (e: Exception) {
                            e
                        }
                    }
                    // Reached only when a step hands an Exception to the failed label. Successful
                    // runs jump past this line to return Unit.
                    WidgetFallback.showError(context, activity.widgetId)
                }
                return Unit
            }
        }
    }

    /**
     * Variant 12 constructor. create passes the fields back in this order, so first, third and
     * second keep their roles in every copy.
     */
    constructor(pointerScope: PointerScopeRef, gestureState: GestureState, handler: Function1<*, *>, config: GestureConfig, completion: CoroutineContinuation?) : super(2, completion) {
        variant = 12
        first = pointerScope
        third = gestureState
        second = handler
        fourth = config
    }

    /**
     * Used by create for variants 6 to 9, which leave first unset and receive the invocation value
     * in spilled.
     */
    constructor(secondValue: Any?, thirdValue: Any?, fourthValue: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        second = secondValue
        third = thirdValue
        fourth = fourthValue
    }

    /**
     * Used for variants 0, 1, 5, 13 and the widget-setup variant. The caller supplies the variant
     * number.
     */
    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, fourthValue: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        first = firstValue
        second = secondValue
        third = thirdValue
        fourth = fourthValue
    }

    /**
     * Used for variants 2 to 4, which capture a value in spilled and so need create to copy it.
     */
    constructor(spilledValue: Any?, firstValue: Any?, secondValue: Any?, thirdValue: Any?, fourthValue: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        spilled = spilledValue
        first = firstValue
        second = secondValue
        third = thirdValue
        fourth = fourthValue
    }

    /**
     * Variant 11 constructor taking only the block to read. The collector arrives later in third
     * through create. Variant 3 uses this constructor to build its flow body.
     */
    constructor(block: Function0<*>, completion: CoroutineContinuation?) : super(2, completion) {
        variant = 11
        fourth = block
    }
}
