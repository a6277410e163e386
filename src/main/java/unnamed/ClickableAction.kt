/*
 * Callback whose kind picks one of two behaviours. Kind 0 reads the local indication factory for
 * an EditorSession and rebuilds the indication node when the factory changed. Any other kind runs
 * the session's onClick and returns true.
 */
package unnamed

class ClickableAction(
    @JvmField val node: EditorSession,
    @JvmField val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        val editorSession = this.node
        when (this.kind) {
            0 -> {
                val specFactory = NodeLocals.currentValue(editorSession, IndicationDefaults.localIndication) as SpecFactory?
                if (specFactory == null) {
                    Checks.fail("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + specFactory)
                }
                val specFactory2 = editorSession.indicationNodeFactory
                editorSession.indicationNodeFactory = specFactory
                // The old node is dropped only when an earlier factory existed and differs, so the
                // first assignment stores the factory and nothing more.
                if (specFactory2 != null && specFactory != specFactory2) {
                    val instance = editorSession.indicationNode
                    // The node is rebuilt if one exists or if indication is not deferred, so a
                    // deferred session with no node keeps waiting.
                    if (instance != null || !editorSession.deferIndication) {
                        if (instance != null) {
                            editorSession.undelegate(instance)
                        }
                        editorSession.indicationNode = null
                        editorSession.initializeIndication()
                    }
                }
                return Unit
            }
            else -> {
                editorSession.onClick.invoke()
                return true
            }
        }
    }
}
