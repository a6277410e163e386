/*
 * Keeps an fj5 in a state flow and replaces it only under rules chosen by the current value's
 * type, retrying until state.h accepts the change.
 */
package unnamed

/**
 * Holds the current [fj5] state in a state flow.
 */
class PreferenceStore private constructor(initialValue: Any?) {
    val state = StateFlows.a(initialValue)

    constructor() : this(u86.b)

    constructor(size: Int) : this(IntArray(size))

    /**
     * Collects the state flow into [value]; never returns normally.
     */
    suspend fun updateValue(value: p36) {
        state.a(value)
    }

    fun getState(): fj5 = state.value as fj5

    /**
     * Rereads the value after each failed state.h, so a concurrent change is checked against the
     * rules again.
     */
    fun setStateIfNewer(newState: fj5) {
        while (true) {
            val current = state.value
            val cur = current as fj5
            val updated = when (cur) {
                is rn4, u86.b -> {
                    newState
                }
                is ut0 -> {
                    // Replaces only on a strictly larger a: current 3 with new 5 takes the new
                    // state, while new 3 keeps the current one.
                    if (newState.a > cur.a) newState else cur
                }
                is cq1 -> cur
                is mw3 -> {
                    // An mw3 current value throws IllegalStateException instead of being replaced.
                    error(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
            if (state.h(current, updated)) return
        }
    }
}
