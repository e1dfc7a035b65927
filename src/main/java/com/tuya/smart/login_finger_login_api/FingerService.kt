package com.tuya.smart.login_finger_login_api

import com.tuya.smart.login_finger_login_api.plugin.IFingerPlugin

import unnamed.BaseService

/**
 * Callers reach the finger plugin only through getFingerPlugin.
 */
abstract class FingerService : BaseService() {
    abstract fun getFingerPlugin(): IFingerPlugin
}
