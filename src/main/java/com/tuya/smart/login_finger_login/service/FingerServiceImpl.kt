/*
 * Supplies the finger plugin by returning whatever FingerModule.pluginHolder yields from its get
 * call.
 */
package com.tuya.smart.login_finger_login.service

import com.tuya.smart.login_finger_login_api.FingerService
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin

import unnamed.FingerModule

class FingerServiceImpl : FingerService() {

    override fun getFingerPlugin(): IFingerPlugin {
        return FingerModule.pluginHolder.get()
    }
}
