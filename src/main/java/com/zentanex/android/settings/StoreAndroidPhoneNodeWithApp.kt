/*
 * Stores the first node of the capability's node set on the activity, or null when it lists none.
 */
package com.zentanex.android.settings

import com.google.android.gms.wearable.CapabilityInfo

internal suspend fun SettingsActivity.storeAndroidPhoneNodeWithApp(capabilityInfo: CapabilityInfo) {
    androidPhoneNodeWithApp = capabilityInfo.nodes.firstOrNull()
}
