/*
 * Fetches translate card content from the same ViewModel type used for the buds card, obtained
 * from the hosting fragment's ViewModel store.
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

class AiTranslateDataSource(private val fragment: Fragment?)  : BaseCardDataSource(){
    /**
     * Built lazily on first query. Given the same fragment as AiThirdBudsDataSource,
     * ViewModelProvider returns the same shared instance. A null fragment leaves it null.
     */
    private val viewModel by lazy { fragment?.let { ViewModelProvider(it).get(AiThirdBudsVM::class.java) } }

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        return viewModel?.getAiTranslateData(data)
    }

    /**
     * Returns a fresh default device style on each call, whatever the card.
     */
    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? = DeviceHomeDiyCardStyle()
}
