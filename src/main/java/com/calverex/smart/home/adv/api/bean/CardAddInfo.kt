/*
 * Describes a card to add by its type, optional style and content id.
 */
package com.calverex.smart.home.adv.api.bean

data class CardAddInfo(val cardType: Int, val cardStyle: Int?, val cardContentId: String?)
