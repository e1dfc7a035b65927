/*
 * Supplies buds card content by delegating to a ViewModel scoped to the hosting fragment. It
 * returns a default device card style for every card.
 */
package com.calverex.smart.home.adv.data

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.DeviceHomeDiyCardStyle
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.card.buds.AiThirdBudsVM

class AiThirdBudsDataSource(val fragment: Fragment?)  : BaseCardDataSource() {

    /**
     * Built on first access. It stays null when no fragment was given, and queryContentData then
     * returns null.
     */
    private val viewModel by lazy { fragment?.let { ViewModelProvider(it).get(AiThirdBudsVM::class.java) } }

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        return viewModel?.getAiThirdBudsData(data)
    }

    /**
     * Makes a new default style object on each call, whatever the card.
     */
    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? = DeviceHomeDiyCardStyle()
}
