/*
 * Holds the prefix that starts analytics paths built in AnalyticsViewModel.
 */
@file:JvmName("AnalyticsViewModelKt")

package com.zentanex.android.common.viewmodel

const val WEAR_OS = "wearos"
