package com.calverex.smart.device.control.sdk.api

/**
 * The association control of a device: its double control (linked devices) and its multi control
 * (a data point switching others), as AssociationControlManager answers both.
 */
interface IDeviceControlManager : IDeviceDoubleControlManager, IDeviceMultiControlManager
