package com.calverex.smart.device.list.api.data

/**
 * Gives the rooms that the device list shows in place of the home's own (a mock for previews).
 */
interface IRoomDataProvider
