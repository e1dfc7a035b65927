/*
 * Gives a card type's default and add-time styles, each nullable, along with a priority.
 */
package com.calverex.smart.home.adv.api.ui

import com.calverex.smart.home.adv.api.bean.add.AddEntryBean

interface ICardStyle {


    fun priority(): Int

    fun getCardType(): Int

    fun getDefaultCardStyle(data: HomeCardData):Int?
    fun getAddCardStyle(addEntryBean: AddEntryBean): Int?

}
