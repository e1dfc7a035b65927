/*
 * View callbacks for the start, success and failure of a linking attempt.
 */
package com.tuya.smart.camera.wifiswitch.view

interface IWifiLinkingView {
    fun onLinkingStart()
    fun onLinkingSuccess()
    fun onLinkingFailure()
}
