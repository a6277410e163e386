/*
 * Defines short string codes for error sources. Each code is a one-letter category prefix, or two
 * letters for location requests, followed by a number. The prefixes are private, so outside code
 * sees only the finished codes. Across all numbered codes the suffixes 1 through 67 appear exactly
 * once each, which lets the number alone identify a code, and a new code needs 68 or above to keep
 * that true. The constants are not in numeric order.
 */
package com.ralretix.widgets.infrastructure.errorreport.tags

object ErrorTags {
    /**
     * These are the category letters. Changing one changes every code built from it, since const
     * templates are resolved at compile time.
     */
    private const val OTHER_MAIN_TAG = "O"
    private const val REQUEST_MAIN_TAG = "R"
    private const val WORKER_MAIN_TAG = "W"
    private const val REMOTE_VIEW_MAIN_TAG = "V"
    private const val LOCAL_DATA_MAIN_TAG = "D"
    private const val LOCATION_MAIN_TAG = "L"
    private const val NOTIFICATION_MAIN_TAG = "N"

    /**
     * This is the only code with no number and no category prefix.
     */
    const val UNKNOWN_ERROR = "NA"
    /**
     * Templates join the prefix and the number with no separator, so this resolves to "L6".
     */
    const val CLASSIC_LOCATION_A = "${LOCATION_MAIN_TAG}6"
    const val CLASSIC_LOCATION_B = "${LOCATION_MAIN_TAG}7"
    const val CLASSIC_LOCATION_C = "${LOCATION_MAIN_TAG}8"
    /**
     * This resolves to "L67", which starts with the same characters as "L6", so code matching a
     * tag must compare whole strings, not prefixes.
     */
    const val LOCATION_WORKER_A = "${LOCATION_MAIN_TAG}67"
    const val FUSED_LOCATION_A = "${LOCATION_MAIN_TAG}4"
    const val FUSED_LOCATION_B = "${LOCATION_MAIN_TAG}5"
    const val MINIFEST = "${REQUEST_MAIN_TAG}15"
    const val CELESTIAL = "${REQUEST_MAIN_TAG}14"
    const val ANALYTICS = "${REQUEST_MAIN_TAG}16"
    const val COVERAGE = "${REQUEST_MAIN_TAG}17"
    const val DETAIL_FORECAST = "${REQUEST_MAIN_TAG}18"
    const val DAY_FORECAST = "${REQUEST_MAIN_TAG}19"
    /**
     * Two prefixes stack here: "L", then "R", then 1 gives "LR1", the form used for the
     * location-request codes 1 to 3.
     */
    const val DATA_BY_LOCATION = "${LOCATION_MAIN_TAG}${REQUEST_MAIN_TAG}1"
    const val LOCATION_BY_IP_A = "${LOCATION_MAIN_TAG}${REQUEST_MAIN_TAG}2"
    const val LOCATION_BY_IP_B = "${LOCATION_MAIN_TAG}${REQUEST_MAIN_TAG}3"
    /**
     * Category "O" covers the numbers 20 to 23 and 34.
     */
    const val BASE_WIDGET_PROVIDER_A = "${OTHER_MAIN_TAG}20"
    const val BASE_WIDGET_PROVIDER_B = "${OTHER_MAIN_TAG}21"
    const val BASE_WIDGET_PRESENTER_A = "${OTHER_MAIN_TAG}22"
    const val BASE_WIDGET_PRESENTER_B = "${OTHER_MAIN_TAG}23"
    const val STORE_WIDGET_PARAMETERS_FORECAST = "${LOCAL_DATA_MAIN_TAG}25"
    const val STORE_WIDGET_PARAMETERS_DETAIL = "${LOCAL_DATA_MAIN_TAG}26"
    const val STORE_WIDGET_PARAMETERS_RADAR = "${LOCAL_DATA_MAIN_TAG}27"
    const val WEBCAM_URLS = "${REQUEST_MAIN_TAG}29"
    const val RADAR_MAP_INFO = "${REQUEST_MAIN_TAG}30"
    const val RADAR_MAP_INFO_MAPPING = "${REQUEST_MAIN_TAG}31"
    const val RADAR_HISTORY_IMAGES = "${REQUEST_MAIN_TAG}32"
    const val BILLING_ANALYTICS = "${REQUEST_MAIN_TAG}33"
    /**
     * Category "V" holds this code, the A and B presenter codes and the REMOTE_VIEW_ codes 9 to
     * 13.
     */
    const val DETAIL_WIDGET_PRESENTER = "${REMOTE_VIEW_MAIN_TAG}24"
    const val LATEST_FORECAST = "${REQUEST_MAIN_TAG}28"
    const val UPDATE_WIDGET = "${OTHER_MAIN_TAG}34"
    const val RADAR_PRESENTER_A = "${REMOTE_VIEW_MAIN_TAG}40"
    const val RADAR_PRESENTER_B = "${REMOTE_VIEW_MAIN_TAG}41"
    const val SATELLITE_PRESENTER_A = "${REMOTE_VIEW_MAIN_TAG}52"
    const val SATELLITE_PRESENTER_B = "${REMOTE_VIEW_MAIN_TAG}53"
    const val WEBCAM_PRESENTER_A = "${REMOTE_VIEW_MAIN_TAG}45"
    const val WEBCAM_PRESENTER_B = "${REMOTE_VIEW_MAIN_TAG}46"
    /**
     * Worker codes run in per-worker blocks: radar 35–39, webcam 42–44, satellite 47–51, days
     * 54–57 and detail 58–61, then the lone debug code 66.
     */
    const val RADAR_WORKER_A = "${WORKER_MAIN_TAG}35"
    const val RADAR_WORKER_B = "${WORKER_MAIN_TAG}36"
    const val RADAR_WORKER_C = "${WORKER_MAIN_TAG}37"
    const val RADAR_WORKER_D = "${WORKER_MAIN_TAG}38"
    const val RADAR_WORKER_E = "${WORKER_MAIN_TAG}39"
    const val WEBCAM_WORKER_A = "${WORKER_MAIN_TAG}42"
    const val WEBCAM_WORKER_B = "${WORKER_MAIN_TAG}43"
    const val WEBCAM_WORKER_C = "${WORKER_MAIN_TAG}44"
    const val DETAIL_WORKER_A = "${WORKER_MAIN_TAG}58"
    const val DETAIL_WORKER_B = "${WORKER_MAIN_TAG}59"
    const val DETAIL_WORKER_C = "${WORKER_MAIN_TAG}60"
    const val DETAIL_WORKER_D = "${WORKER_MAIN_TAG}61"
    const val DAYS_WORKER_A = "${WORKER_MAIN_TAG}54"
    const val DAYS_WORKER_B = "${WORKER_MAIN_TAG}55"
    const val DAYS_WORKER_C = "${WORKER_MAIN_TAG}56"
    const val DAYS_WORKER_D = "${WORKER_MAIN_TAG}57"
    const val DEBUG_WORKER = "${WORKER_MAIN_TAG}66"
    const val DAYS_NOTIFICATION_A = "${NOTIFICATION_MAIN_TAG}62"
    const val DAYS_NOTIFICATION_B = "${NOTIFICATION_MAIN_TAG}63"
    const val DETAIL_NOTIFICATION_A = "${NOTIFICATION_MAIN_TAG}64"
    const val DETAIL_NOTIFICATION_B = "${NOTIFICATION_MAIN_TAG}65"
    const val SATELLITE_WORKER_A = "${WORKER_MAIN_TAG}47"
    const val SATELLITE_WORKER_B = "${WORKER_MAIN_TAG}48"
    const val SATELLITE_WORKER_C = "${WORKER_MAIN_TAG}49"
    const val SATELLITE_WORKER_D = "${WORKER_MAIN_TAG}50"
    const val SATELLITE_WORKER_E = "${WORKER_MAIN_TAG}51"
    const val REMOTE_VIEW_A = "${REMOTE_VIEW_MAIN_TAG}9"
    const val REMOTE_VIEW_B = "${REMOTE_VIEW_MAIN_TAG}10"
    const val REMOTE_VIEW_C = "${REMOTE_VIEW_MAIN_TAG}11"
    const val REMOTE_VIEW_D = "${REMOTE_VIEW_MAIN_TAG}12"
    const val REMOTE_VIEW_E = "${REMOTE_VIEW_MAIN_TAG}13"
}
