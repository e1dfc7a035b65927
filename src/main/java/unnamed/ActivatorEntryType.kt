package unnamed

/**
 * Where the older Wi-Fi choice page was opened from (written from its callers): the category list,
 * the auto scan and the search list, the BLE scan, and a failure page (the older H5 one or the new one).
 */
enum class ActivatorEntryType {
    LIST_DEV,
    AUTO_SCAN,
    LIST_SEARCH,
    BLUE_SCAN,
    FAILURE_FEEDBACK_OLD,
    FAILURE_FEEDBACK_NEW
}
