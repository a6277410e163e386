/*
 * Single-method callback that receives a snap position as an Int and can be passed as a lambda.
 */
package com.zentanex.android.common.view

fun interface OnSnapPositionChangeListener {
  fun onSnapPositionChange(position: Int)
}
