package com.calverex.smart.activator.input.wifi.plug.api

/**
 * What the input-Wi-Fi plug-in's page hands its result back to (kept on the flow's bean).
 */
interface IActivatorInputWifiCallback
