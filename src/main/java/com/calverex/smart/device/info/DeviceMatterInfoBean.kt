package com.calverex.smart.device.info

/** A Matter device's pairing data (m.life.app.matter.device.auth); its only reader is the look-up's listener. */
class DeviceMatterInfoBean
