/*
 * Runs one of eight suspend jobs picked by kind, casting payload to the type that job needs, so a
 * payload of the wrong type throws ClassCastException. Kinds 0, 3, 4, 6 and the default return
 * Unit after their side effect. Kind 1 returns the worker's doWork result, kind 2 a task result
 * and kind 5 the stored preference entries.
 */
package unnamed

import androidx.work.CoroutineWorker
import com.zentanex.android.MainActivity

/**
 * Suspend block shared by several call sites; [kind] selects the work that runs on [payload].
 */
public class MultiSuspendLambda(
    val kind: Int,
    val payload: Any?
) : suspend (CoroutineScopeHandle) -> Any? {

    override suspend fun invoke(scope: CoroutineScopeHandle): Any? {
        when (kind) {
            0 -> {
                val manager = payload as BillingManager
                manager.billingClient.reconnect()
                return Unit
            }
            1 -> {
                val worker = payload as CoroutineWorker
                return worker.doWork()
            }
            2 -> {
                val task = payload as StateMachineTask
                val holder = task.stateHolder
                // A task already in a final state returns that state and does not run prepare or
                // execute again.
                if (holder.currentState() is FinalState) {
                    return holder.currentState()
                }
                // a failing preparation ends the task with an error result instead of throwing
                try {
                    task.prepare()
                } catch (e: Throwable) {
                    return FailureResult(e, -1)
                }
                return task.execute(false) as TaskResult
            }
            3 -> {
                val emitter = payload as FlowEmitter
                emitter.emit(EmptyEvent.INSTANCE)
                return Unit
            }
            4 -> {
                val awaitable = payload as AwaitableTask
                awaitable.await()
                return Unit
            }
            5 -> {
                val repository = payload as PreferencesRepository
                val data = repository.dataStore.data
                // If the data flow yields no value, firstOrNull gives null and the empty entries
                // object is returned.
                return FlowHelpers.firstOrNull(data)?.entries() ?: EmptyEntries.INSTANCE
            }
            6 -> {
                val activity = payload as MainActivity
                val coordinator = ActivityCoordinator.forActivity(activity)
                coordinator.start()
                return Unit
            }
            else -> {
                val job = payload as DeferredJob
                job.execute()
                return Unit
            }
        }
    }
}
