package com.calverex.smart.activator.ui.kit.enums

/**
 * A radio's state as the auto scan sees it (missing in the first commit, written from its callers): the module
 * ([moduleId]: 100 the scan's permissions, 101 Bluetooth, 102 Wi-Fi) is on and usable ([Available]; for Wi-Fi,
 * [Available.connectStatus] is 1 while the phone is on a Wi-Fi network and 0 while not), off ([Closed]) or
 * missing or not allowed ([Unavailable]).
 */
sealed class HardwareModuleState(val moduleId: Int) {

    class Available(moduleId: Int = MODULE_DEFAULT, val connectStatus: Int = 0) : HardwareModuleState(moduleId)

    class Closed(moduleId: Int = MODULE_DEFAULT) : HardwareModuleState(moduleId)

    class Unavailable(moduleId: Int = MODULE_DEFAULT) : HardwareModuleState(moduleId)

    override fun toString(): String = "${javaClass.simpleName}(moduleId=$moduleId" +
        (if (this is Available) ", connectStatus=$connectStatus)" else ")")

    companion object {
        const val MODULE_DEFAULT = 100
        const val MODULE_BLUETOOTH = 101
        const val MODULE_WIFI = 102
    }
}
