package com.tuya.smart.uibizcomponents.scenesTab

/**
 * Marker interface with no members, implemented by TYSceneScenesTab.
 */
interface ITYSceneScenesTab
