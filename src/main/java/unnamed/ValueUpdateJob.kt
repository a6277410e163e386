/*
 * Sends value holders through an optional emitter, either after a delay while recording decValue
 * or incValue by isDec, or once from an observable state.
 */
package unnamed

class ValueUpdateJob(
    private val emitter: Emitter?,
    private val isDec: Boolean
) {
    suspend fun update(value: ValueHolder, last: LastValues) {
        Delays.delay(Timing.updateDelayMs)
        emitter!!.emit(value)
        if (isDec) {
            last.decValue = value
        } else {
            last.incValue = value
        }
    }
    suspend fun update(valueState: ObservableState<ValueHolder?>) {
        valueState.value?.let {
            val updatedValue: ValueUpdate = if (isDec) PrimaryWrapper(it) else SecondaryWrapper(it)
            emitter?.emit(updatedValue)
            // Cleared after emitting so that the same value is not sent again.
            valueState.value = null
        }
    }
}
