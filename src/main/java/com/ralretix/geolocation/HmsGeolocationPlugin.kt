/*
 * Declares a bodiless class whose behaviour is all inherited from RadarEvent.
 */
package com.ralretix.geolocation

import radar.RadarEvent

/**
 * Constructed through RadarEvent's no-argument constructor.
 */
class HmsGeolocationPlugin: RadarEvent()
