/*
 * Starts widget refreshes for one WidgetRepository. refreshFromScope passes CoroutineUtils.runWith
 * a ScopeReference over an empty AtomicReference, along with a UserRequest built from the stored
 * dependencies. checkAndRefresh registers a new JobHandle when the widget's key is not yet
 * registered, and otherwise runs the existing handle with RefreshDefaults.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicReference

class WidgetRefreshCoroutine(
    private val configStore: BaseWidgetProvider2,
    private val appContext: Context,
    private val widgetRepo: WidgetRepository
) {

    suspend fun refreshFromScope(scope: RefreshScope): Unit {
        val updateRef = AtomicReference<Any?>(null)
        CoroutineUtils.runWith(
            ScopeReference(updateRef, scope),
            UserRequest(configStore, appContext, widgetRepo, null, 2)
        )
    }

    suspend fun checkAndRefresh(jobs: JobRegistry) {
        val widgetId = widgetRepo.widgetId
        val key = WidgetKeys.keyFor(widgetId)
        if (!jobs.isRegistered(appContext, key)) {
            val handle = JobHandle(configStore, widgetRepo, null)
            jobs.register(appContext, handle)
        } else {
            val handle = jobs.jobs[WidgetKeys.keyFor(widgetId)]!!
            handle.run(RefreshDefaults)
        }
    }
}
