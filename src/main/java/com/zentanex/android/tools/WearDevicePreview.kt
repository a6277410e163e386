/*
 * Declares a marker annotation that stays readable at runtime through reflection.
 */
package com.zentanex.android.tools

@Retention(AnnotationRetention.RUNTIME)
annotation class WearDevicePreview
