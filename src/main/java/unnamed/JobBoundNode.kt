/*
 * Base for nodes tied to a job: release removes the node from that job. job must be assigned
 * before release, getParent or toString is called.
 */
package unnamed

abstract class JobBoundNode : NodeBase(), ReleaseHandle, NodeStatus {
    lateinit var job: JobRef

    final override fun release() {
        job.removeNode(this)
    }

    final override fun ownerKey(): NodeChain? {
        return null
    }

    final override fun isSticky(): Boolean {
        return true
    }

    open fun getParent(): ViewDriver {
        return job
    }

    final override fun toString(): String {
        return "${UiHelpers.simpleClassName(this)}@${UiHelpers.identityHash(this)}[job@${UiHelpers.identityHash(job)}]"
    }

    abstract fun isCancelable(): Boolean

    abstract fun onFailure(cause: Throwable)
}
