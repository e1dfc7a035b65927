package com.calverex.smart.activator.ui.kit.eventbus.model

/** The app event bus's request to stop the auto scan, naming the page that asks ([from]; missing in the first commit). */
class StopAutoScanEventModel(val from: String? = null)
