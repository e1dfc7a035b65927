/*
 * Immutable grouping of a device id with its left and right uuids.
 */
package com.calverex.smart.earphone.enhance.manager.bean

class DeviceInfoBean(val leftUUID: String, val rightUUID: String, val deviceId: String)
