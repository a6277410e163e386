/*
 * Keys and default values for UserCancelledResponse; JvmName fixes the Java facade class name to
 * UserCancelledResponseKt.
 */
@file:JvmName("UserCancelledResponseKt")

package com.zentanex.android.billing.model

const val CODE_KEY = "code"
const val CODE: Int = -5
const val ERROR_CODE_KEY = "errorCode"
const val ERROR_CODE: Int = -5
const val MESSAGE_KEY = "message"
const val MESSAGE = "Purchase Cancelled"
const val RESPONSE_KEY = "response"
const val RESPONSE: Int = -1005
const val TEXT_KEY = "text"
const val TEXT = "User canceled. (response: -1005:User cancelled)"
