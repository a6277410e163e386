/*
 * Process-wide singleton holding two mutable Wear flags that start false.
 */
package com.zentanex.android.wear

object WearInfoManager {
    var isWearAppInstalled: Boolean = false
    var isWearPaired: Boolean = false
}
