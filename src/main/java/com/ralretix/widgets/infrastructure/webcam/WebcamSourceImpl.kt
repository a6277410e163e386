/*
 * Holds the log tag under which the webcam URL source writes its debug lines.
 */
package com.ralretix.widgets.infrastructure.webcam

internal const val TAG = "WebcamUrlSourceImpl"
