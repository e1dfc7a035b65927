/*
 * Declares a MicroService subtype whose implementations must hand out the IFingerPlugin instance.
 */
package com.tuya.smart.login_finger_login_api

import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin

import com.calverex.smart.api.service.MicroService

abstract class FingerService : MicroService() {
    abstract fun getFingerPlugin(): IFingerPlugin
}
