/*
 * Models a fling-style decay animation over values converted to float vectors. The constructor
 * precomputes, per dimension, where the decay comes to rest, how long the slowest dimension takes
 * and the velocity at the end. Values and velocities are then queried by play time through
 * AnimationHolder's spline decay until isFinishedFromNanos reports the play time finished; after
 * that the precomputed target value and end velocity are returned. AnimationHolder keeps lazily
 * created scratch vectors, and getValueFromNanos writes into its valueVector on every call.
 */
package unnamed

class VectorAnimationState(

    spec: Dimens,

    @JvmField val typeConverter: TypeConverterHolder,

    @JvmField val initialValue: Any?,

    initialVelocity: FloatVector

) : VectorAnimation {

    @JvmField val vectorizedSpec: AnimationHolder

    @JvmField val initialValueVector: FloatVector

    @JvmField val initialVelocityVector: FloatVector

    @JvmField val targetValue: Any?

    @JvmField val durationNanos: Long

    @JvmField val endVelocity: FloatVector

    init {
        vectorizedSpec = AnimationHolder(spec.floatDecaySpec)
        initialValueVector = typeConverter.convertToVector.invoke(initialValue) as FloatVector
        initialVelocityVector = VectorUtils.copy(initialVelocity)
        val convertFromVector = typeConverter.convertFromVector

        // Resting position of each dimension after the decay
        if (vectorizedSpec.targetVector == null) {
            // Scratch vectors on the holder are created on first use, with the same size as the
            // initial value.
            vectorizedSpec.targetVector = initialValueVector.newVector()
        }
        val target = vectorizedSpec.targetVector
            ?: throw UninitializedPropertyAccessException("lateinit property targetVector has not been initialized")
        for (i in 0..<target.size()) {
            val decaySpec = vectorizedSpec.decaySpec as SplineDecaySpec
            val start = initialValueVector.get(i)
            val velocity = initialVelocity.get(i)
            val flingCalculator = decaySpec.flingCalculator as FlingCalculator
            val deceleration = flingCalculator.splineDeceleration(velocity)
            val rate = DecayConstants.decelerationRate
            val scale = flingCalculator.friction * flingCalculator.physicalCoefficient
            // Rest distance for one dimension is exp(rate / (rate - 1) * deceleration) times
            // friction times physicalCoefficient; it is then signed by the velocity and added to
            // the start, so a negative velocity moves the value down.
            val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * scale).toFloat()
            target.set(i, Math.signum(velocity) * distance + start)
        }
        targetValue = convertFromVector.invoke(target)

        // Longest decay duration over all dimensions
        if (vectorizedSpec.velocityVector == null) {
            // Created here only for its size, which sets how many dimensions are scanned for the
            // duration.
            vectorizedSpec.velocityVector = initialValueVector.newVector()
        }
        val velocityVector = vectorizedSpec.velocityVector
            ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")
        var duration = 0L
        for (i in 0..<velocityVector.size()) {
            val decaySpec = vectorizedSpec.decaySpec as SplineDecaySpec
            val velocity = initialVelocity.get(i)
            val deceleration = (decaySpec.flingCalculator as FlingCalculator).splineDeceleration(velocity)
            // Each dimension's duration is exp(deceleration / (rate - 1)) seconds, truncated to
            // whole milliseconds and then converted to nanoseconds, e.g. 0.4567 gives 456 ms and
            // 456,000,000 ns. The longest dimension wins, and the duration stays 0 with no
            // dimensions.
            duration = Math.max(
                duration,
                (Math.exp(deceleration / (DecayConstants.decelerationRate - 1.0)) * 1000.0).toLong() * 1000000L
            )
        }
        durationNanos = duration

        endVelocity = VectorUtils.copy(vectorizedSpec.getVelocityFromNanos(durationNanos, initialValueVector, initialVelocity))
        for (i in 0..<endVelocity.size()) {
            val velocity = endVelocity.get(i)
            // Clamping into the range -0 to 0 sets every component of the end velocity to zero.
            endVelocity.set(i, velocity.coerceIn(-0.0f, 0.0f))
        }
    }

    override fun isInfinite(): Boolean {
        return false
    }

    override fun getDurationNanos(): Long {
        return durationNanos
    }

    override fun getTypeConverter(): TypeConverterHolder {
        return typeConverter
    }

    /**
     * Before the end, the velocity comes from the spline; afterwards the zeroed endVelocity is
     * returned.
     */
    override fun getVelocityVector(playTimeNanos: Long): FloatVector {
        if (!isFinishedFromNanos(playTimeNanos)) {
            return vectorizedSpec.getVelocityFromNanos(playTimeNanos, initialValueVector, initialVelocityVector)
        }
        return endVelocity
    }

    override fun getValueFromNanos(playTimeNanos: Long): Any? {
        if (!isFinishedFromNanos(playTimeNanos)) {
            val convertFromVector = typeConverter.convertFromVector
            val holder = vectorizedSpec
            if (holder.valueVector == null) {
                holder.valueVector = initialValueVector.newVector()
            }
            val valueVector = holder.valueVector
                ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
            for (i in 0..<valueVector.size()) {
                val decaySpec = holder.decaySpec as SplineDecaySpec
                val start = initialValueVector.get(i)
                val velocity = initialVelocityVector.get(i)
                val playTimeMillis = playTimeNanos / 1000000L
                val flingInfo = (decaySpec.flingCalculator as FlingCalculator).flingInfo(velocity)
                val flingDuration = flingInfo.durationMillis
                // Progress through this dimension's own fling, e.g. 150 ms of a 300 ms fling gives
                // 0.5; a zero duration counts as complete. A dimension with a shorter fling can
                // reach a fraction above 1 before the longest one ends.
                val fraction = if (flingDuration > 0L) playTimeMillis.toFloat() / flingDuration else 1.0f
                val distance = flingInfo.distance
                valueVector.set(
                    i,
                    Math.signum(flingInfo.initialVelocity) * distance * DecaySpline.evaluate(fraction).distanceFraction + start
                )
            }
            return convertFromVector.invoke(valueVector)
        }
        // Once finished, the precomputed rest value is returned.
        return targetValue
    }

    override fun getTargetValue(): Any? {
        return targetValue
    }
}
