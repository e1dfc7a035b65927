/*
 * Hands a widget intent to TaskManager for background processing.
 */
@file:JvmName("DeviceControlJobServiceKt")

package com.calverex.smart.luncherwidget.service

import android.content.Intent

internal fun handleIntent(intent: Intent) {
    TaskManager.submit(intent)
}
