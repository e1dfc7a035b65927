/*
 * Turns any value's hashCode into lowercase hex; null gives "0", and 255 gives "ff".
 */
package com.calverex.smart.scene.business.extensions

fun Any?.hashCodeHex(): String = this?.hashCode()?.toString(16) ?: "0"

fun Any?.hashCodeHexStr(): String = hashCodeHex()

fun Any?.toHashCodeHex(): String = hashCodeHex()
