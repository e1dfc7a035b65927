/*
 * Holds a device id with an integer favorite value.
 */
package com.tuya.smart.homearmed.data.bean

data class FavoriteBean(val deviceId: String, val favorite: Int)
