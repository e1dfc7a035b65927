package com.calverex.smart.scene.edit.plug.api.device.protocol

/**
 * What a scene plug-in hands back to prepare the device choose page; IDeviceChooseV1Container
 * holds its hooks.
 */
interface IDeviceChooseContainer
