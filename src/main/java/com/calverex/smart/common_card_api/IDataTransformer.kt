package com.calverex.smart.common_card_api

/**
 * What a card's view model is beside its own members (clear, onDestroy); no caller asks more of it.
 */
interface IDataTransformer
