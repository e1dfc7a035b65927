package com.calverex.smart.device.list.api.bean

/**
 * The key of an item's state "its shortcuts are shown open" in the device list's minor data
 * (IDeviceDataApi.updateItemState with a Boolean).
 */
class ShortCutOpen
