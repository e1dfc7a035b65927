package com.calverex.smart.uibizcomponents.home.devicecard.feature

/**
 * The style of a home device card shown in the grid (the home's small and medium device cards): the
 * device card's style, which the grid card applies to itself once it is laid out.
 */
class HomeDeviceGridCardFeatureBean : HomeDeviceCardFeatureBean()
