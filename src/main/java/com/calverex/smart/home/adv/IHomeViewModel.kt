/*
 * Home view model contract: card actions from ICardActionController, plus the shared asynchronous
 * card list and moving a card between positions.
 */
package com.calverex.smart.home.adv

import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

interface IHomeViewModel : ICardActionController {

    val homeList: AsyncSimpleList<HomeCardData>

    fun move(fromIndex: Int, toIndex: Int)

}
