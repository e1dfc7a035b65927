package com.tuya.smart.uibizcomponents.homeRoomTab.api

/**
 * Marker interface with no members; it only tags the type.
 */
interface ITYHomeRoomTab {
}
