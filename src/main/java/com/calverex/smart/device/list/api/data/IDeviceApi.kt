package com.calverex.smart.device.list.api.data

/**
 * The device operations that the list's config hands on.
 */
interface IDeviceApi
