package unnamed

class NativeGeolocationPreference(
    val appLanguagePreference: AppLanguagePreference2,
) : PreferenceQuery<Unit, Boolean>() {

    /**
     * Only the exact string "true" enables it; a missing or any other value reads as false.
     */
    override fun read(entry: Unit): Boolean {
        return appLanguagePreference.source
            .storage
            .preferences()
            .getString("nativeGeolocation", "") == "true"
    }
}
