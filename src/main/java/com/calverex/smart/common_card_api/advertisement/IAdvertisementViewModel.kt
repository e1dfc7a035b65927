package com.calverex.smart.common_card_api.advertisement

/** An advertisement card's data: loaded on the owner's creation, let go with it. */
interface IAdvertisementViewModel {

    fun load()

    fun onDestroy()

    fun release()
}
