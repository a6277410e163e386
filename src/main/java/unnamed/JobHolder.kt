/*
 * Base for a handler node kept in a job's linked list; dispose removes the node from job, which
 * must be assigned first because it is lateinit.
 */
package unnamed

abstract class JobHolder : LinkedListNode(), Disposable, IncompleteState {
    lateinit var job: JobHandle

    final override fun dispose() {
        job.removeNode(this)
    }

    final override fun handlerList(): HandlerList? = null

    override fun isActive(): Boolean = true

    open fun getParent(): JobLike = job

    abstract fun handlesCancelling(): Boolean

    abstract fun onCancelled(cause: Throwable)

    override fun toString(): String = "${DebugNames.classSimpleName(this)}@${DebugNames.hexAddress(this)}[job@${DebugNames.hexAddress(job)}]"
}
