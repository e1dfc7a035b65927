/*
 * View callbacks for AP setup: showing pages, hints, SSID and messages, toggling loading,
 * connecting with credentials and finishing.
 */
package com.tuya.smart.ipc.ap.view

interface ICameraAPView {
    fun startApConnect(ssid: String, pwd: String)
    fun showSsid(ssid: String?)
    fun showConfigSuccess()
    fun showSetupPage()
    fun showConnectHint()
    fun showSearchDevice()
    fun onDeviceConnected()
    fun showErrorMessage(info: String?)
    fun showPasswordError()
    fun showInfoMessage(info: String?)
    fun showLoading()
    fun hideLoading()
    fun finish()
}
