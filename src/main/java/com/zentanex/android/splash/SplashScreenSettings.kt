/*
 * Holds the mutable splash timing values and the auto-hide flag, each starting from a default.
 */
package com.zentanex.android.splash

class SplashScreenSettings {
    var showDuration = 3000
    var fadeInDuration = 200
    var fadeOutDuration = 200
    var isAutoHide = true
}
