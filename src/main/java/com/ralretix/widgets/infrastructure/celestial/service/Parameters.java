/*
 * Holds the constant strings "lat" and "lon"; the private constructor allows only the one shared
 * instance.
 */
package com.ralretix.widgets.infrastructure.celestial.service;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public final class Parameters {

    public static final String PARAMETER_LAT = "lat";
    public static final String PARAMETER_LON = "lon";

    private Parameters() {

    }

    public static final Parameters INSTANCE = new Parameters();
}
