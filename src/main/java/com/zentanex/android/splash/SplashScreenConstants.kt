/*
 * Gathers, as compile-time constants, the splash option keys, the spinner style names, a default
 * splash resource name and the deadline defaults, with no state or behavior.
 */
package com.zentanex.android.splash

/**
 * Keys and defaults used by the splash screen.
 */
internal object SplashScreenConstants {
    const val BACKGROUND_COLOR = "backgroundColor"
    const val SHOW_DURATION = "showDuration"
    const val FADE_IN_DURATION = "fadeInDuration"
    const val FADE_OUT_DURATION = "fadeOutDuration"
    const val AUTO_HIDE = "autoHide"
    const val SHOW_SPINNER = "showSpinner"
    const val USE_DIALOG = "useDialog"
    const val ANDROID_SPINNER_STYLE = "androidSpinnerStyle"
    const val ANDROID_SCALE_TYPE = "androidScaleType"
    const val ANDROID_SPLASH_RESOURCE_NAME = "androidSplashResourceName"
    const val LAUNCH_AUTO_HIDE = "launchAutoHide"
    const val LAUNCH_SHOW_DURATION = "launchShowDuration"
    const val SPINNER_COLOR = "spinnerColor"
    const val SPLASH_IMMERSIVE = "splashImmersive"
    const val SPLASH_FULL_SCREEN = "splashFullScreen"
    const val SPLASH_DEADLINE = "splashDeadline"
    /**
     * Spinner style names, all lowercase, including the joined forms smallinverse and
     * largeinverse.
     */
    const val SMALL = "small"
    const val LARGE = "large"
    const val INVERSE = "inverse"
    const val SMALL_INVERSE = "smallinverse"
    const val LARGE_INVERSE = "largeinverse"
    const val HORIZONTAL = "horizontal"
    const val DEFAULT_SPLASH_SOURCE = "splash_default"
    /**
     * Day, month and four-digit year joined by dots, the layout that DEFAULT_DEADLINE follows.
     */
    const val DEADLINE_DATE_FORMAT = "dd.MM.yyyy"
    const val LAYOUT_NAME = "layoutName"
    const val DEFAULT_DEADLINE_YEAR = 2000
    const val DEFAULT_DEADLINE = "01.01.2020"
    /**
     * With the minutes constant below, 23 and 59 mark the last minute of a day.
     */
    const val DEFAULT_DEADLINE_HOUR = 23
    const val DEFAULT_DEADLINE_MINUTES = 59
}
