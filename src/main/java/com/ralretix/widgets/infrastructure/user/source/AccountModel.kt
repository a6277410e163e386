package com.ralretix.widgets.infrastructure.user.source

/**
 * The account service's answer: whether the token is authorised, a new token, and the
 * subscription name ("premium" for premium users).
 */
data class AccountModel(
    val auth: Boolean? = null,
    val token: String? = null,
    val subscription: String? = null
)
