package com.calverex.smart.activator.plug.mesosphere.api

/**
 * What the input-Wi-Fi flow hands its result back to (kept on the flow's bean).
 */
interface IThingWifiInputOperateCallback
