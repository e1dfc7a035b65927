package com.calverex.smart.activator.plug.mesosphere

/**
 * The activator's plug-ins, one per flow: a [bean.IMesosphereBean] names the plug-in that
 * launches, shows or quits it (see os.MesosphereInnerOperator for the service behind each).
 */
enum class ActivatorPlugRouterName {
    HOME_ENTRANCE,
    AUTOSCAN,
    DEVICE_GUIDE,
    DEVICELIST,
    DEVICE_DISCOVER,
    INPUT_WIFI,
    PANEL_SEARCH,
    SEARCH_RESULT,
    CONNECT_CLOUD_ACTIVE
}
