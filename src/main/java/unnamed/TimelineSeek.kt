/*
 * Follows a pressed tick entry across snapshots from a TickSource, suspending on awaitTick until
 * the entry is released, consumed or gone. Each follower first checks that the starting id is
 * present and pressed in the host's current snapshot. When the tracked entry is released, the
 * followers switch to the first entry still pressed. forEachTick chains awaitNextTick calls.
 * streamTicks reports interpolated values. awaitLastTick runs a time-limited callback that fills
 * shared cells.
 */
package unnamed

/**
 * Equals 0.125 / 18, about 0.00694; it is applied only in mode 2.
 */
val TICK_SCALE: Float = 0.125f / 18f

/**
 * Returns true when a released entry comes back and false when awaitNextTick yields null; every
 * other entry goes to onTick.
 */
suspend fun TickSource.forEachTick(
    startUnixTimeSeconds: Long,
    onTick: (TickEntry) -> Unit,
): Boolean {
    var entry = awaitNextTick(startUnixTimeSeconds)

    while (true) {
        val tick = entry ?: return false
        if (TickChanges.isReleased(tick)) return true

        onTick(tick)
        // The id of the tick just handled is passed on, not the start id, so a switch to another
        // pressed entry carries into later waits.
        entry = awaitNextTick(tick.id)
    }
}

/**
 * Returns the entry once it is consumed after onTick; returns null if the start is not pressed,
 * the entry vanishes or is consumed before a report, or a release leaves no pressed entry.
 */
suspend fun TickSource.streamTicks(
    startUnixTimeSeconds: Long,
    onTick: (TickEntry, DelayHolder) -> Unit,
): TickEntry? {
    if (isTickMissing(host.currentSnapshot, startUnixTimeSeconds)) {
        return null
    }

    val timeGen = scaleSource().baseScale()
    var targetId = startUnixTimeSeconds
    val builder = TickInterpolator(0L)

    while (true) {
        val state = awaitTick(TickContext.Main)
        val entry = state.entries.firstOrNull { it.id == targetId }

        if (entry == null || entry.isConsumed()) {
            return null
        }

        if (TickChanges.isReleased(entry)) {
            val nextEntry = state.entries.firstOrNull { it.pressed } ?: return null
            // Follows the newly pressed entry on the next tick without reporting the released one.
            targetId = nextEntry.id
            continue
        }

        val raw = builder.advance(timeGen, entry.position, entry.type)

        // Results matching this bit pattern are unspecified and are not reported.
        if ((raw and 0x7fffffff7fffffffL) == 9205357640488583168L) {
            // Waits for the final pass before checking again, so a skipped result ends the stream
            // only if the entry was consumed in the meantime.
            awaitTick(TickContext.Final)
            if (entry.isConsumed()) {
                return null
            }
            continue
        }

        onTick(entry, DelayHolder(raw))

        // Checked after onTick, so the callback can consume the entry and end the stream with it.
        if (entry.isConsumed()) {
            return entry
        }

        // Cleared only after a report, so a skipped result keeps its accumulation for the next
        // advance.
        builder.accumulated = 0L
    }
}

/**
 * Waits up to holdTimeout. If handled ends up true, or WgpuError is thrown, it returns the latest
 * result or, when that is null, the start entry; otherwise it returns null.
 */
suspend fun TickSource.awaitLastTick(
    unixTimeSeconds: Long,
): TickEntry? {
    if (isTickMissing(host.currentSnapshot, unixTimeSeconds)) {
        return null
    }

    val start = host.currentSnapshot.entries.firstOrNull { it.id == unixTimeSeconds } ?: return null
    val result = ValueCell(0)
    val requestedTick = ValueCell(0)
    requestedTick.value = start
    val timeout = scaleSource().holdTimeout()

    try {
        val handled = FlagCell(0)
        withTimeLimit(timeout, AwaitLastTickCallback(handled, requestedTick, result, null))
        if (handled.value) {
            return result.value as TickEntry? ?: start
        }
        return null
    } catch (ignored: WgpuError) {
        return result.value as TickEntry? ?: start
    }
}

/**
 * Loops while the tracked entry stays pressed with a zero position delta. It returns the entry
 * unless the entry is missing or consumed.
 */
suspend fun TickSource.awaitNextTick(
    unixTimeSeconds: Long,
): TickEntry? {
    if (isTickMissing(host.currentSnapshot, unixTimeSeconds)) {
        return null
    }

    var sharedState = unixTimeSeconds
    var result: TickEntry? = null

    while (true) {
        val response = awaitTick(TickContext.Main)
        result = response.entries.firstOrNull { it.id == sharedState }
        if (result == null) {
            break
        }

        if (TickChanges.isReleased(result)) {
            // With no other pressed entry, the released entry stays as the result and is returned
            // unless consumed.
            val fallback = response.entries.firstOrNull { it.pressed } ?: break
            sharedState = fallback.id
        } else if (!DelayHolder.same(TickChanges.positionDelta(result, true), 0L)) {
            break
        }
    }

    return if (result != null && !result.isConsumed()) result else null
}

fun scaleForMode(scaleSource: ScaleSource, mode: Int): Float {
    if (mode == 2) {
        return scaleSource.baseScale() * TICK_SCALE
    }
    return scaleSource.baseScale()
}

/**
 * An absent id and a present but unpressed entry count the same, so each follower returns null for
 * both.
 */
fun isTickMissing(
    tickSnapshot: TickSnapshot,
    unixTimeSeconds: Long,
): Boolean {
    val start = tickSnapshot.entries.firstOrNull { it.id == unixTimeSeconds }
    return start == null || !start.pressed
}
