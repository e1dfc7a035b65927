package com.calverex.smart.space.api.util

import android.content.Context
import com.calverex.smart.device.list.util.vibrate as vibrateDevice

/**
 * A short vibration as a space row answers a tap or a long press (the device cards' vibration).
 */
fun Context.vibrate() = vibrateDevice()

fun Context.performHaptic() = vibrate()

@JvmName("vibrateContext")
fun vibrate(context: Context) = context.vibrate()

/**
 * A door lock row's tap or long press readies the screen for the page it opens: the same short
 * vibration as the other rows give.
 */
fun prepareWindow(context: Context) = context.performHaptic()
