package com.calverex.anr.monitor.utils

/**
 * Holds one private device-name list and exposes no members.
 */
object ConfigParamUtil {
    private val agedMachineList = listOf("Samsung Galaxy A51")
}
