/*
 * Immutable pair of a value and the Duration tied to it.
 */
package unnamed

import kotlin.time.Duration

public data class TimedValue<out T> public constructor(val value: T, val duration: Duration)
