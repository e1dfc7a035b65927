/*
 * Callbacks from an activation view: config page response, activation unavailable.
 */
package com.calverex.smart.common_card_api.activation

interface IActivationViewCallback {

    fun onConfigPageResponse()

    fun onActivationUnavailable()
}
