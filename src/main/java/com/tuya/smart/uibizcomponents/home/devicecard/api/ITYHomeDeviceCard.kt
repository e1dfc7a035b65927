/*
 * Declares an empty interface that adds no members or behavior.
 */
package com.tuya.smart.uibizcomponents.home.devicecard.api

interface ITYHomeDeviceCard
