package com.calverex.smart.messagepush

import android.content.Context

/**
 * The message push's entry: the manager object starts it (initialize) and its implementation
 * listens for the home's BLE devices (registerBlueListener); each overrides only its own step.
 */
interface IMessagePushManager {

    fun initialize(context: Context) {}

    fun registerBlueListener(context: Context) {}
}
