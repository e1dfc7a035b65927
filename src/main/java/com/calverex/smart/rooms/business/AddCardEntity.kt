/*
 * Holds one card's type, style, content id, card id and sort position, and turns them into the
 * fastjson object that AddCardBusiness.toParams places in the cardAdds or cardEdits arrays. Only
 * sortNum can change after construction.
 */
package com.calverex.smart.rooms.business

import com.alibaba.fastjson.JSONObject
import com.calverex.basic.pad.ThingPadUtil

class AddCardEntity constructor(
    private val cardType: Int,
    private val cardStyle: Int,
    private val cardContentId: String? = null,
    private val cardId: Long = 0L,
    private var sortNum: Int = 0
) {

    /**
     * Sets the sort number of the card.
     */
    fun setSortNum(i: Int) {
        sortNum = i
    }

    /**
     * On a tablet the position goes under padSortNum, otherwise under sortNum, and never under
     * both. A null cardContentId is put as null.
     */
    fun toJSONObject(): JSONObject {
        val jSONObject = JSONObject()
        jSONObject.put("cardType", cardType)
        jSONObject.put("cardStyle", cardStyle)
        jSONObject.put("cardContentId", cardContentId)
        jSONObject.put("cardId", cardId)
        if (ThingPadUtil.isPad()) {
            jSONObject.put("padSortNum", sortNum)
        } else {
            jSONObject.put("sortNum", sortNum)
        }
        return jSONObject
    }

    /**
     * sortNum is part of equality and hashCode, so calling setSortNum (as editHome does) changes
     * both. An entity held in a hashed collection must be added again after it is renumbered.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddCardEntity) return false

        if (cardType != other.cardType) return false
        if (cardStyle != other.cardStyle) return false
        if (cardContentId != other.cardContentId) return false
        if (cardId != other.cardId) return false
        if (sortNum != other.sortNum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardType
        result = 31 * result + cardStyle
        result = 31 * result + (cardContentId?.hashCode() ?: 0)
        result = 31 * result + cardId.hashCode()
        result = 31 * result + sortNum
        return result
    }

    override fun toString(): String {
        return "AddCardEntity(cardType=$cardType, cardStyle=$cardStyle, cardContentId=$cardContentId, cardId=$cardId, sortNum=$sortNum)"
    }

}
