/*
 * Holds loosely typed fields that each method casts to the type it needs. toMillis turns amount
 * and unit into milliseconds, and createMediaSource builds and caches a stream source factory per
 * content type. The same field is read as different types by different methods: unit is a unit
 * name in toMillis but the factory cache in createMediaSource, and flagValue is a Boolean in
 * isFlagEnabled but the supplier cache in createMediaSource. Callers must therefore store whatever
 * the method they use expects.
 */
package unnamed

import java.io.Serializable
import java.util.Date
import java.util.HashMap

class MediaSourceConfig {
    var amount = 0
    var enabled = false
    var date: Any? = null
    var flagValue: Serializable? = null
    var unit: Serializable? = null
    var overrideSettings: Any? = null
    var dataSourceOptions: Any? = null

    fun isEnabled() = enabled

    fun dateValue(): Date? = date as Date?

    fun unitName(): String? = unit as String?

    fun toMillis(): Long? {
        val amount = amount
        // A missing unit gives null, and so does any unit name not listed below.
        val unit = unit as String? ?: return null
        // The Long factors promote amount before multiplying, so 3 "hour" gives 3 * 3600000 =
        // 10800000; "month" counts 30 days and "year" 52 weeks.
        return when (unit) {
            "second" -> amount * 1000L
            "minute" -> amount * 60000L
            "hour" -> amount * 3600000L
            "week" -> amount * 604800000L
            "two-weeks" -> amount * 2 * 604800000L
            "day" -> amount * 86400000L
            "month" -> amount * 30 * 86400000L
            "year" -> amount * 31449600000L
            else -> null
        }
    }

    /**
     * Looks in the factory cache, then in the supplier cache, creating and storing a supplier on
     * first use of a type, before building and configuring a new factory.
     */
    fun createMediaSource(type: Int): StreamSourceFactory {
        val factories = unit as HashMap<Int, StreamSourceFactory>
        val cached = factories[type]
        if (cached != null) {
            return cached
        }
        val suppliers = flagValue as HashMap<Int, FactorySupplier>
        var supplier = suppliers[type]
        if (supplier == null) {
            val loaderSettings = overrideSettings as LoaderSettings
            // Types 0 to 3 load the DASH, SmoothStreaming, HLS and RTSP factory classes by name,
            // and Class.forName throws ClassNotFoundException when that module is not on the
            // classpath.
            when (type) {
                0 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource\$Factory")
                        .asSubclass(StreamSourceFactory::class.java)
                    supplier = FactoryLoader(factoryClass, loaderSettings, 0)
                    suppliers[type] = supplier
                }
                1 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                        .asSubclass(StreamSourceFactory::class.java)
                    supplier = FactoryLoader(factoryClass, loaderSettings, 1)
                    suppliers[type] = supplier
                }
                2 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource\$Factory")
                        .asSubclass(StreamSourceFactory::class.java)
                    supplier = FactoryLoader(factoryClass, loaderSettings, 2)
                    suppliers[type] = supplier
                }
                3 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                        .asSubclass(StreamSourceFactory::class.java)
                    supplier = ClassFactorySupplier(factoryClass, 0)
                    suppliers[type] = supplier
                }
                4 -> {
                    // Type 4 gives the loader this config itself, with index 3.
                    supplier = FactoryLoader(this, loaderSettings, 3)
                    suppliers[type] = supplier
                }
                else -> {
                    // For an unknown type the supplier stays null, so the non-null assertion below
                    // throws unless report has already thrown.
                    Failures.report("Unrecognized contentType: $type")
                    supplier = null
                }
            }
        }
        // The factory is configured from dataSourceOptions, enabled and amount as they stand at
        // this moment.
        val factory = supplier!!.get() as StreamSourceFactory
        factory.setAllowedCapabilityMutations(dataSourceOptions as SourceOptions?)
        factory.setAllowUnsignedRequests(enabled)
        factory.setAllowExpect100ContinueWithForUnsignedRequestPayloads(amount)
        // Once cached, the factory is returned as is, so later changes to enabled or amount do not
        // reach it.
        factories[type] = factory
        return factory
    }

    fun settings(): OverrideSettings? = overrideSettings as OverrideSettings?

    fun isConfigured() =
        (unit as String?) != null || (overrideSettings as OverrideSettings?) != null || isFlagEnabled()

    /**
     * Only a stored Boolean true counts; null or false gives false.
     */
    fun isFlagEnabled() = (flagValue as Boolean?) == true

    fun updateDate(date: Date?) {
        this.date = date
    }
}
