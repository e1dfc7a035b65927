package com.calverex.smart.panel.common.stat

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService

/** The app's StatService that the panel guide pages report to; null when none is registered. */
fun panelGuideStatService(): StatService? = serviceOf(StatService::class)
