package com.ralretix.widgets.domain.widgets.model

/**
 * Keep stable: values already saved are read back under this name.
 */
const val WIDGETS_SHARED_PREFERENCES_NAME = "WindyWidgets"
