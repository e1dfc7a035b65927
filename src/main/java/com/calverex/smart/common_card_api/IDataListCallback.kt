package com.calverex.smart.common_card_api

/**
 * Hears what a card's data model loads as a list: the items and whether the card is shown.
 */
interface IDataListCallback<T> {
    fun onDataLoaded(data: List<T>, isShow: Boolean)
}
