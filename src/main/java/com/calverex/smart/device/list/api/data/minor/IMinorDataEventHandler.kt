package com.calverex.smart.device.list.api.data.minor

/**
 * The handler of the device list's minor-data events (the provider's eventHandler); its extended
 * form, IMinorDataEventHandlerEx, takes a named event. No member of its own is called.
 */
interface IMinorDataEventHandler
