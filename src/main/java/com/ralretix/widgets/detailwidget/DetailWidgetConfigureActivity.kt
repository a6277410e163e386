/*
 * Declares a file-private analytics name for the detail widget package.
 */
package com.ralretix.widgets.detailwidget

private const val ANALYTICS_NAME = "detail"
