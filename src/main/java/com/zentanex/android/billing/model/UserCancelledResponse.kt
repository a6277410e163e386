/*
 * Fixed cancelled-purchase payload; every field defaults to a constant, so UserCancelledResponse()
 * needs no arguments.
 */
package com.zentanex.android.billing.model

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each field under the matching *_KEY constant.
 */
data class UserCancelledResponse(
    @SerializedName(CODE_KEY)
    val code: Int = CODE,
    @SerializedName(ERROR_CODE_KEY)
    val errorCode : Int = ERROR_CODE,
    @SerializedName(MESSAGE_KEY)
    val message: String = MESSAGE,
    @SerializedName(RESPONSE_KEY)
    val response : Int = RESPONSE,
    @SerializedName(TEXT_KEY)
    val text: String = TEXT
)
