/*
 * Callback receiving an ActivationDataBean and an isActivation flag.
 */
package com.calverex.smart.common_card_api.activation

import com.calverex.smart.common_card_api.activation.bean.ActivationDataBean

interface IActivationTipCallback {
    fun onResult(item: ActivationDataBean, isActivation: Boolean)
}
