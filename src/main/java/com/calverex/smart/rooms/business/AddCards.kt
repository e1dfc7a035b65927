/*
 * Collects AddCardEntity objects, in insertion order, for a single card request. Chainable
 * builders add raw, device and scene cards, and the device and scene builders ask
 * AbsHomeAdvCardService for each card's style. The finished batch goes to AddCardBusiness through
 * submit for adding or submitEdit for editing.
 */
package com.calverex.smart.rooms.business

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData

class AddCards {

    private val entities = ArrayList<AddCardEntity>()

    fun addEntity(
        cardType: Int,
        cardStyle: Int,
        cardId: Long,
        cardContentId: String?
    ): AddCards {
        entities.add(AddCardEntity(cardType, cardStyle, cardContentId, cardId))
        return this
    }

    /**
     * Group ids get card type 8, all others 7. The card is queued only when the service exists and
     * returns a style; otherwise nothing is added and the method still returns this, so chaining
     * continues.
     */
    fun addDeviceCard(id: String, isGroup: Boolean): AddCards {
        val type = if (isGroup) 8 else 7
        val data = HomeCardData().apply {
            cardType = type
            cardContentId = id
        }
        val addEntry = AddEntryBean(data)
        val service = serviceOf(AbsHomeAdvCardService::class)
        val style = service?.getAddCardStyle(addEntry)
        if (style != null) {
            entities.add(
                AddCardEntity(
                    cardType = type,
                    cardStyle = style,
                    cardContentId = id,
                    cardId = 0L
                )
            )
        }
        return this
    }

    /**
     * Scene cards use type 4 and follow the same rule: when no style is returned, no entity is
     * added.
     */
    fun addSceneCard(id: String): AddCards {
        val data = HomeCardData().apply {
            cardType = 4
            cardContentId = id
        }
        val addEntry = AddEntryBean(data)
        val service = serviceOf(AbsHomeAdvCardService::class)
        val style = service?.getAddCardStyle(addEntry)
        if (style != null) {
            entities.add(
                AddCardEntity(
                    cardType = 4,
                    cardStyle = style,
                    cardContentId = id,
                    cardId = 0
                )
            )
        }
        return this
    }

    fun submit(business: AddCardBusiness, callback: SimpleCallback<JSONObject>) {
        business.addCards(this, callback)
    }

    fun submitEdit(business: AddCardBusiness, callback: SimpleCallback<ArrayList<HomeCardData?>?>) {
        business.editHome(this, callback)
    }

    /**
     * Returns the live list, not a copy, so editHome's renumbering and any changes a caller makes
     * act on this batch.
     */
    fun getEntities(): ArrayList<AddCardEntity> {
        return entities
    }

}
