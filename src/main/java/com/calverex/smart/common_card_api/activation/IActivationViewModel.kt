package com.calverex.smart.common_card_api.activation

/**
 * The activation card's view model, made by [ActivationViewModelService]: it loads the activation
 * data for the page that asks and hands it to the card's [IActivationTipCallback].
 */
interface IActivationViewModel {
    fun loadActivation(from: ActivationFrom)

    fun onDestroy()
}
