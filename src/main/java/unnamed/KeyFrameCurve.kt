/*
 * Maps a time in nanoseconds to a vector position or velocity between key frames. getPosition and
 * getVelocity convert the time to milliseconds and clamp it to [0, duration]. indexOfTime then
 * finds the key segment, and timeAt turns the time into an eased fraction or eased seconds. Both
 * first call updateSpline, which on its first call allocates the shared output vectors and time
 * tables, and rebuilds the spline only when one is already set and the start or end vector
 * changed. With a spline set, results come from its arcs two components at a time. Otherwise
 * positions are mixed linearly between neighbouring key frames, and velocity is a one-millisecond
 * finite difference.
 */
package unnamed

/**
 * Interpolates vectors between key frames, either linearly with per-frame easing or along a
 * spline built from the key frames.
 */
class KeyFrameCurve(
    private val timeKeys: TimeKeyArray,
    private val keyFrameMap: MapBackedList,
    private val duration: Int,
    private val defaultInterpolator: Interpolator2,
) : CurveInterpolator {

    /**
     * Per-key step values handed to KeyframeSpline, filled with zeros on the first updateSpline
     * call.
     */
    private var stepIndices: IntArray = TimingConstants.DEFAULT_INTS
    /**
     * Key times converted from milliseconds to seconds, one per key, so 250 becomes 0.25.
     */
    private var timeFractions: FloatArray = TimingConstants.DEFAULT_FLOATS
    /**
     * Scratch buffers sized to the vector dimension rounded up to even; each call reuses them and
     * copies them into positionVector or velocityVector at the end.
     */
    private var positionBuffer: FloatArray = TimingConstants.DEFAULT_FLOATS
    private var velocityBuffer: FloatArray = TimingConstants.DEFAULT_FLOATS
    /**
     * Compared by identity against UNSET_SPLINE to choose between the spline path and the linear
     * key-frame path.
     */
    private var spline: KeyframeSpline = TimingConstants.UNSET_SPLINE

    /**
     * Returned directly from getPosition and getVelocity and overwritten by the next call, so a
     * caller holding a result sees it change.
     */
    private var positionVector: FloatVector? = null
    private var velocityVector: FloatVector? = null
    /**
     * Start and end vectors of the last spline build; a later build with equal vectors is skipped.
     */
    private var lastStart: FloatVector? = null
    private var lastEnd: FloatVector? = null

    /**
     * Binary search over the sorted key times. An exact hit returns its index; otherwise it
     * returns the index of the last key below time, or -1 when time precedes every key. With keys
     * 0, 100, 300 and time 150, the loop ends with low 2 and insertion -3, and 1 is returned. An
     * empty key array calls Failures.fail and returns 0.
     */
    fun indexOfTime(time: Int): Int {
        val keys: TimeKeyArray = timeKeys
        var low = 0
        var high = keys.size - 1
        if (keys.size <= 0) {
            Failures.fail("")
            return 0
        } else {
            var mid: Int
            var midVal: Int
            while (low <= high) {
                // Infix ushr binds looser than +, so this is (low + high) ushr 1, which stays
                // correct even if the sum overflows into the sign bit.
                mid = low + high ushr 1
                midVal = keys.content[mid]
                if (midVal < time) {
                    low = mid + 1
                } else {
                    if (midVal <= time) {
                        return mid
                    }
                    high = mid - 1
                }
            }
            // Not found: the index of the key before the insertion point, or -1 if there is none.
            val insertion = -(low + 1)
            return if (insertion < -1) -(insertion + 2) else insertion
        }
    }

    /**
     * Converts a millisecond time inside segment index into eased progress, using the easing of
     * the key frame at the segment start, or defaultInterpolator when that time has no key frame.
     * With velocity true it returns the eased fraction, which getPosition uses as its mix;
     * otherwise it returns the eased time in seconds. For keys 100 and 300, time 200 and a linear
     * easing, the fraction is 0.5 and the seconds value is (200 * 0.5 + 100) / 1000 = 0.2.
     */
    fun timeAt(index: Int, time: Int, velocity: Boolean): Float {
        // At or past the last key there is no segment to ease, so the raw time is returned in
        // seconds.
        return if (index >= timeKeys.size - 1) {
            time.toFloat() / 1000.0F
        } else {
            val s: Int = timeKeys.get(index)
            val e: Int = timeKeys.get(index + 1)
            // An exact hit on the segment start returns its time in seconds, whatever velocity
            // says.
            if (time == s) {
                (s.toFloat()) / 1000.0F
            } else {
                val duration = e - s
                val kf = keyFrameMap.get(s) as KeyFrame?
                val interpolator = (kf?.easing) ?: defaultInterpolator
                val percentage = (time - s).toFloat() / duration.toFloat()
                val curveValue = interpolator.transform(percentage)
                if (velocity) {
                    curveValue
                }
                else {
                    (duration.toFloat() * curveValue + s) / 1000.0f
                }
            }
        }
    }

    /**
     * On first use it creates the output vectors and time tables, then rebuilds the spline from
     * key-frame values, padding each row to an even length.
     */
    private fun updateSpline(
        nonProjectedStart: FloatVector,
        nonProjectedEnd: FloatVector,
        defaultInterpolant: FloatVector,
    ) {
        var maybeUpdate = spline !== TimingConstants.UNSET_SPLINE
        val prevPositionFloatVector = positionVector

        // Need to fully initialize before bailing early or it will forever be null.
        if (prevPositionFloatVector == null) {
            positionVector = nonProjectedStart.newInstance()
            velocityVector = defaultInterpolant.newInstance()
            timeFractions =
                FloatArray(timeKeys.size) { timeKeys.get(it).toFloat() / 1000.0f }

            // Every entry ends up 0; the key-frame lookup inside the block does not affect the
            // value.
            stepIndices = IntArray(timeKeys.size) {
                keyFrameMap.get(timeKeys.get(it)) as KeyFrame?
                0
            }
        }

        if (!maybeUpdate) return
        // Skips the rebuild when the current spline was built from equal start and end vectors.
        if (spline !== TimingConstants.UNSET_SPLINE && lastStart == nonProjectedStart && lastEnd == nonProjectedEnd)
            return
        lastStart = nonProjectedStart
        lastEnd = nonProjectedEnd

        val dim = nonProjectedStart.size()

        // If we are projecting the spline into 2d space, we need to know how many values to store.
        val dimensionPair = dim + dim % 2

        // Buffers hold dim rounded up to even, so 3 components become 4, because arcs consume two
        // components per step.
        positionBuffer = FloatArray(dimensionPair)
        velocityBuffer = FloatArray(dimensionPair)
        var aByTime = Array(timeKeys.size) { FloatArray(0) };
        // One control row per key time holds that key frame's value. At time 0 or at duration,
        // when no key frame exists there, the row takes the start or end vector instead. Any other
        // key time without a key frame makes keyFrame!! throw NullPointerException.
        for (timeIndex in 0 until timeKeys.size) {
            val tp: Int = timeKeys.get(timeIndex)
            val keyFrame = keyFrameMap.get(tp) as KeyFrame?
            aByTime[timeIndex] = if (tp == 0 && keyFrame == null) {
                FloatArray(dimensionPair) { nonProjectedStart.get(it) }
            } else if (tp == duration && keyFrame == null) {
                FloatArray(dimensionPair) { nonProjectedEnd.get(it) }
            } else {
                val value = keyFrame!!.value
                FloatArray(dimensionPair) { value.get(it) }
            }
        }

        // The spline is assigned last, so a row that throws leaves the previous spline in place.
        spline = KeyframeSpline(stepIndices, timeFractions, aByTime)
    }

    override fun getVelocity(
        time: Long,
        nonProjectedStart: FloatVector,
        nonProjectedEnd: FloatVector,
        defaultInterpolant: FloatVector,
    ): FloatVector {
        // Nanoseconds become whole milliseconds by truncating division, so 16,500,000 ns becomes
        // 16 ms.
        val t = (time / 1000000L)
        val duration = duration.toLong()

        var newTime = if (t < 0) 0L else t
        if (newTime > duration) newTime = duration
        // After the clamps this is reached only when duration is negative, and defaultInterpolant
        // is then returned unchanged.
        if (newTime < 0) {
            return defaultInterpolant
        }

        updateSpline(nonProjectedStart, nonProjectedEnd, defaultInterpolant)
        val v = velocityVector!!
        if (spline !== TimingConstants.UNSET_SPLINE) {
            val index = indexOfTime(newTime.toInt())
            // Eased time in seconds, the same unit as the arc start and end times compared below.
            val timeInMillis = timeAt(index, newTime.toInt(), velocity = false)
            val vel = velocityBuffer

            @Suppress("UNCHECKED_CAST")
            val all = spline.arcs as Array<Array<SplineArc>>

            // Clamp the time to the range covered by the splines.
            val min = all[0][0].startTime
            val maxVal = all[all.size - 1][0].endTime
            var clampedTime = timeInMillis
            if (clampedTime < min) {
                clampedTime = min
            }
            if (clampedTime > maxVal) {
                clampedTime = maxVal
            }

            val ks = vel.size
            val splineLength = all.size
            var splineIndex = 0
            var isFound = false
            // Scans arc rows in order and stops after the first row in which a component pair's
            // arc ends at or after the clamped time. That row supplies the slopes, with linear
            // arcs contributing their constant offsetX and offsetY.
            while (splineIndex < splineLength) {
                var vIndex = 0
                var mainDimensionIndex = 0
                while (vIndex < ks - 1) {
                    val spline = all[splineIndex][mainDimensionIndex]
                    if (clampedTime <= spline.endTime) {
                        if (spline.isLinear) {
                            vel[vIndex] = spline.offsetX
                            vel[vIndex + 1] = spline.offsetY
                        } else {
                            spline.setPoint(clampedTime)
                            vel[vIndex] = spline.slopeX()
                            vel[vIndex + 1] = spline.slopeY()
                        }
                        isFound = true
                    }
                    mainDimensionIndex++
                    vIndex += 2
                }
                if (isFound ) {
                    break
                }
                splineIndex++
            }
            // Copies the whole buffer, including the padding slot for an odd dimension, into the
            // shared velocityVector.
            var i = 0
            val velLen = vel.size
            while (i < velLen) {
                v.set(i, vel[i]);
                i++
            }
        } else {

            // Without a spline, velocity is a backward difference over one millisecond, scaled to
            // per second: positions 2.0 at 15 ms and 2.005 at 16 ms give (2.005 - 2.0) * 1000 = 5.
            val mSec = 1000000L
            val p1 = (newTime - 1L) * mSec
            // The first position is copied into a plain array because the second getPosition call
            // may overwrite the shared positionVector it returned.
            val p2 = getPosition(p1, nonProjectedStart, nonProjectedEnd, defaultInterpolant)
                .let { pos -> FloatArray(pos.size()) { pos.get(it) } }
            val p3 = newTime * mSec
            val p4 = getPosition(p3, nonProjectedStart, nonProjectedEnd, defaultInterpolant)
            for (j in 0 until p2.size) {
                val dif = p4.get(j) - p2.get(j)

                val sec = 1000f * dif;

                v.set(j, sec)
            }
        }
        return v
    }

    override fun getPosition(
        time: Long,
        nonProjectedStart: FloatVector,
        nonProjectedEnd: FloatVector,
        defaultInterpolant: FloatVector
    ): FloatVector {
        val t = time / 1000000L // nanoSecsToMs

        var newTime = t
        // Clamping to [0, duration] keeps the key-frame lookup and the segment search inside the
        // key range; the toInt round trip leaves the clamped value unchanged.
        newTime = newTime.coerceAtLeast(0).coerceAtMost(duration.toLong())
        newTime = newTime.toInt().toLong()
        // A key frame at exactly this millisecond wins, and its value object itself is returned.
        val kf = keyFrameMap.get(newTime.toInt()) as KeyFrame?
        if (kf != null) {
            return kf.value
        }
        // With no key frame at the ends, the end and start vectors are returned as given.
        if (newTime >= duration) {
            return nonProjectedEnd
        }
        if (newTime <= 0) {
            return nonProjectedStart
        }

        updateSpline(nonProjectedStart, nonProjectedEnd, defaultInterpolant)
        val p = positionVector!!
        if (spline !== TimingConstants.UNSET_SPLINE) {
            val intTime = newTime.toInt()
            val index = indexOfTime(intTime)
            val timeInMillis = timeAt(index, intTime, velocity = false)

            val position = positionBuffer

            @Suppress("UNCHECKED_CAST")
            val all = spline.arcs as Array<Array<SplineArc>>

            var relevant = all.size - 1
            var min = all[0][0].startTime
            val maxVal = all[relevant][0].endTime
            val ks = position.size
            // Inside the arc range, the first arc row holding a pair whose end time is at or after
            // the time supplies the value. Linear arcs interpolate between their start and end
            // points by (time - startTime) * timeScale; other arcs are evaluated after setPoint.
            if (!(timeInMillis < min) && !(timeInMillis > maxVal)) {
                var isFound = false
                for (splineIndex in 0 until all.size) {
                    var ik = 0
                    var vIndex = 0
                    while (vIndex < ks - 1) {
                        val spline = all[splineIndex][ik]
                        if (timeInMillis <= spline.endTime) {
                            if (spline.isLinear) {
                                val tmin = spline.startTime
                                val scale = spline.timeScale
                                val startX = spline.startX
                                position[vIndex] = MathHelper.interpolate(spline.endX, startX, (timeInMillis - tmin) * scale, startX)
                                val startY = spline.startY
                                position[vIndex + 1] = MathHelper.interpolate(spline.endY, startY, (timeInMillis - tmin) * scale, startY)
                            } else {
                                spline.setPoint(timeInMillis)
                                val Q = spline.offsetX
                                position[vIndex] = spline.amplitudeX * spline.factorX + Q
                                val R = spline.offsetY
                                position[vIndex + 1] = spline.amplitudeY * spline.factorY + R
                            }
                            isFound = true
                        }
                        ik++
                        vIndex += 2
                    }
                    if (isFound) {
                        break
                    }
                }
            } else {
                // Outside the spline range: extrapolate from the nearest end.
                if (timeInMillis > maxVal) {
                    // Past the range, the last row is used and min is reset to its end time;
                    // before the range, the first row is used with the original min. The value at
                    // that boundary plus slope times the distance gives a linear extrapolation, so
                    // slope 2 at 0.1 seconds past the end adds 0.2.
                    min = maxVal
                } else {
                    relevant = 0
                }
                val itemValue = timeInMillis - min

                var ik = 0
                var vIndex = 0
                while (vIndex < ks - 1) {
                    val spline = all[relevant][ik]
                    val R = spline.offsetY
                    val Q = spline.offsetX
                    if (spline.isLinear) {
                        val tmin = spline.startTime
                        val scale = spline.timeScale
                        val startX = spline.startX
                        position[vIndex] = Q * itemValue + MathHelper.interpolate(spline.endX, startX, (min - tmin) * scale, startX)
                        val startY = spline.startY
                        position[vIndex + 1] = R * itemValue + MathHelper.interpolate(spline.endY, startY, (min - tmin) * scale, startY)
                    } else {
                        spline.setPoint(min)
                        val applied = spline.amplitudeX * spline.factorX + Q
                        position[vIndex] = spline.slopeX() * itemValue + applied
                        val appliedY = spline.amplitudeY * spline.factorY + R
                        position[vIndex + 1] = spline.slopeY() * itemValue + appliedY
                    }
                    ik++
                    vIndex += 2
                }
            }
            var i = 0
            val posLen = position.size
            while (i < posLen) {
                p.set(i, position[i])
                i++
            }
        } else {
            // The linear fallback blends the key-frame values at index and index + 1 using the
            // eased fraction from timeAt. The start and end vectors stand in where a key has no
            // key frame or value, so a mix of 0.25 between 0 and 8 gives 2.
            val index = indexOfTime(newTime.toInt())
            val mix = timeAt(index, newTime.toInt(), velocity = true)

            val one = keyFrameMap.get(timeKeys.get(index)) as KeyFrame?
            val initialValue =if (one == null || one.value == null) { nonProjectedStart } else { one.value }
            val two = keyFrameMap.get(timeKeys.get(index + 1)) as KeyFrame?
            val finalValue = if (two == null || two.value == null) { nonProjectedEnd } else { two.value }
            for (i in 0 until p.size()) {
                val nodeValue = initialValue.get(i) * (1f - mix) + finalValue.get(i) * mix
                p.set(i, nodeValue)
            }
        }
        return p
    }

    override fun getType(): Int {
        return 0
    }

    override fun getDuration(): Int {
        return duration
    }
}
