package com.ralretix.widgets.infrastructure.webcam

/**
 * Tag for Log calls from the webcam URL source.
 */
private const val TAG = "WebcamUrlSourceImpl"
