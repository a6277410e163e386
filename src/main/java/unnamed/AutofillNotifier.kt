/*
 * Forwards one semantics node's changes to the platform autofill service, once for each entry of
 * pendingChanges, which is treated as an AutofillController. For every controller,
 * notifyAutofillChanges compares the old and new semantics configuration on four properties: text,
 * toggle state, autofill value and focus. When a property appears or disappears, it is reported as
 * a visibility change. When it changes while present, it is reported as a value change through the
 * controller's AutofillManager, subject to a content-type check for text and toggle. Focus changes
 * only update the controller's focusedIds set. createSession does not touch this state.
 */
package unnamed

import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue

class AutofillNotifier(
    val owner: Owner,
    val context: ComponentContext,
    view: ViewHolder,
) {
    val view: NodeMap = view
    /**
     * Entries from index 0 up to size are cast to AutofillController in notifyAutofillChanges, so
     * an entry of any other type throws ClassCastException there.
     */
    val pendingChanges = PendingChanges(2)

    fun createSession(): AutofillSession {
        val semanticsConfig = SemanticsConfig()
        // Each call builds a new SemanticsConfig, so sessions never share a configuration object.
        return AutofillSession(context, false, owner, semanticsConfig)
    }

    fun notifyAutofillChanges(
        node: Owner,
        oldConfig: SemanticsConfig?
    ) {
        val changes = pendingChanges
        val content = changes.content
        val size = changes.size
        // With a size of zero the loop body never runs and no notification is sent.
        for (index in 0 until size) {
            val controller = content[index] as AutofillController
            val platformAutofill = controller.platformAutofill
            val autofillManager = platformAutofill.manager as AutofillManager
            val hostView = controller.view
            // newConfig and virtualId come from the node, not the controller, so every controller
            // is told about the same node and id. newConfig is read with ?., so when it is null
            // every new property counts as absent.
            val newConfig = node.semanticsConfig()
            val virtualId = node.semanticsId

            // Text
            val oldText =
                (oldConfig?.props?.get(SemanticsKeys.text) as TextValue?)?.text
            val newText =
                (newConfig?.props?.get(SemanticsKeys.text) as TextValue?)?.text
            // Compared by identity, so an equal string in a new instance still counts as a change
            // and, when both are present, is sent again.
            if (oldText !== newText) {
                when {
                    // Text just appeared, so the node is reported as visible.
                    oldText == null -> {
                        platformAutofill.notifyVisibilityChanged(
                            hostView,
                            virtualId,
                            true
                        )
                    }

                    // Text was removed, so the node is reported as hidden.
                    newText == null -> {
                        platformAutofill.notifyVisibilityChanged(
                            hostView,
                            virtualId,
                            false
                        )
                    }

                    else -> {
                        // Both values are non-null.
                        val autofillTypes =
                            configValue(
                                newConfig,
                                SemanticsKeys.contentType
                            ) as DataType?
                        if (autofillTypes == AutofillTypes.text) {
                            // The length check guarantees that index 5000 exists. Example: a
                            // 5001-character string with a surrogate pair at 4999–5000 yields 4999
                            // characters, while a string of exactly 5000 characters is sent
                            // unchanged.
                            val newNotifyText =
                                if (newText.length > 5000) {
                                    // If the string is longer than the max length, we take the
                                    // first 5000 characters of the string and use it as the
                                    // autofill string.
                                    if (Character.isHighSurrogate(newText[4999]) &&
                                        Character.isLowSurrogate(newText[5000])
                                    ) {
                                        // We need to take one less character as the final character
                                        // in max length is a high surrogate. If we cut it off, it
                                        // becomes an unknown character.
                                        truncate(4999, newText)
                                    } else {
                                        truncate(5000, newText)
                                    }
                                } else {
                                    newText
                                }
                            // Reached only when the content type is text; for any other content
                            // type, a changed text sends nothing.
                            autofillManager.notifyValueChanged(
                                hostView,
                                virtualId,
                                AutofillValue.forText(newNotifyText)
                            )
                        }
                    }
                }
            }

            // ToggleableState
            val oldToggle =
                oldConfig?.props?.get(SemanticsKeys.toggleState) as ToggleState?
            val newToggle =
                newConfig?.props?.get(SemanticsKeys.toggleState) as ToggleState?
            if (oldToggle !== newToggle) {
                // Same appear and disappear handling as text, and toggle states are also compared
                // by identity.
                when {
                    oldToggle == null -> {
                        platformAutofill.notifyVisibilityChanged(
                            hostView,
                            virtualId,
                            true
                        )
                    }

                    newToggle == null -> {
                        platformAutofill.notifyVisibilityChanged(
                            hostView,
                            virtualId,
                            false
                        )
                    }

                    else -> {
                        // Both values are non-null.
                        val autofillTypes =
                            configValue(
                                newConfig,
                                SemanticsKeys.contentType
                            ) as DataType?
                        if (autofillTypes == AutofillTypes.toggle) {
                            // Maps by enum position: the first constant means checked, the second
                            // unchecked, and any later constant gives null, so no value is sent.
                            val isChecked =
                                when (newToggle.ordinal) {
                                    0 -> true
                                    1 -> false
                                    else -> null
                                }
                            if (isChecked != null) {
                                autofillManager.notifyValueChanged(
                                    hostView,
                                    virtualId,
                                    AutofillValue.forToggle(isChecked)
                                )
                            }
                        }
                    }
                }
            }

            // Autofill value
            val oldValue = oldConfig?.props?.get(SemanticsKeys.autofillValue) as AutofillData?
            val newValue = newConfig?.props?.get(SemanticsKeys.autofillValue) as AutofillData?

            if (oldValue != newValue) {
                // Unlike text and toggle, this is compared with equals, so a new but equal value
                // sends nothing. When both are present, newValue.value is sent without any
                // content-type check.
                when {
                    oldValue == null -> {
                        platformAutofill.notifyVisibilityChanged(
                            hostView,
                            virtualId,
                            true
                        )
                    }

                    newValue == null -> {
                        platformAutofill.notifyVisibilityChanged(
                            hostView,
                            virtualId,
                            false
                        )
                    }

                    else -> {
                        // Both values are non-null.
                        autofillManager.notifyValueChanged(
                            hostView,
                            virtualId,
                            newValue.value
                        )
                    }
                }
            }

            // Focus State
            val hadFocus = oldConfig != null && oldConfig.props.contains(SemanticsKeys.focused)
            // Focus means the presence of the focused key, whatever value it holds.
            val hasFocus = newConfig != null && newConfig.props.contains(SemanticsKeys.focused)
            if (hadFocus != hasFocus) {
                if (hasFocus) {
                    // focusedIds changes only on a focus transition, and no platform call is made
                    // for focus here.
                    controller.focusedIds.add(virtualId)
                } else {
                    controller.focusedIds.remove(virtualId)
                }
            }
        }
    }
}
