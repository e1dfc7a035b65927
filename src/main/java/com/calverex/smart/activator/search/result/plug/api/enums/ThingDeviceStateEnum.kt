package com.calverex.smart.activator.search.result.plug.api.enums

/**
 * A found or pairing device's state on the search result list: the older list's five states, then
 * the loading, pause, processing, retry-on-Wi-Fi, scan and warning states that the newer list adds.
 */
enum class ThingDeviceStateEnum {
    DEVICE_ADD_STATE,
    DEVICE_COMPLETE_STATE,
    DEVICE_FAIL_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_RETRY_STATE,
    DEVICE_LOADING_STATE,
    DEVICE_PAUSE_STATE,
    DEVICE_PROCESSING_STATE,
    DEVICE_WIFI_RETRY_STATE,
    SCAN_STATE,
    WARNING_STATE
}
