/*
 * Single-method callback passed to IFingerPlugin's openFingerSetting and showFingerLogin.
 */
package com.tuya.smart.login_finger_login_api.plugin

interface OnChangeListener {
    fun onChanged()
}
