/*
 * Gives a no-argument function that passes the held owner and RadarViewModel's Kotlin class to
 * a_2.P, returning its result.
 */
package com.zentanex.android.radar

import a.a_2
import androidx.lifecycle.ViewModelStoreOwner
import app.radar.RadarViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * The arity 0 passed to Lambda matches Function0, as invoke takes no arguments.
 */
class RadarViewModelInitializer(
    private val owner: ViewModelStoreOwner
) : Lambda<RadarViewModel>(0), Function0<RadarViewModel> {
    override fun invoke(): RadarViewModel {
        return a_2.P(
            owner,
            Reflection.getOrCreateKotlinClass(RadarViewModel::class.java)
        )
    }
}
