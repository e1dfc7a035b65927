package com.calverex.smart.uibizcomponents.home.devicecard.constants

/**
 * The sensor state a home device card shows: normal, a notice, a warning, an alert, or offline.
 */
enum class ThingHomeDeviceCardSensorStatusType {
    NORMAL,
    NOTIFICATION,
    WARNING,
    ALERT,
    OFFLINE
}
