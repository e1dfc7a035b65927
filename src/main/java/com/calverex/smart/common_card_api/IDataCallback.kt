package com.calverex.smart.common_card_api

/**
 * Hears what a card's data model produces: each event carries the model's data (a card bean).
 */
interface IDataCallback {
    fun onEvent(data: Any)
}
