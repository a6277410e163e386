package com.ralretix.widgets.detailwidget

private const val WIDGET_TYPE = "detail"
/**
 * Hour views in the detail widget are bounded between 8 and 16.
 */
private const val MIN_HOUR_VIEWS_IN_DETAIL = 8
private const val MAX_HOUR_VIEWS_IN_DETAIL = 16
