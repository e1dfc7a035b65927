/*
 * Supplies the privacy card's content and style to the home card framework. Content is built
 * synchronously from the card's own icon, while the async query always yields null.
 */
package com.calverex.smart.camera

import android.content.Context
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData

class PrivacyShieldingCardDataSource(private val context: Context) : ICardDataSource {

    override fun queryContentData(card: HomeCardData): HomeCardDataDiff? {
        // Code and detail are always empty, and only the icon comes from the card, which is the
        // value bindData loads.
        return PrivacyShieldingCardData("", "", card.icon)
    }

    override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff? {
        return null
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        // A new style object is returned on each query.
        return PrivacyShieldingDiyCardStyle()
    }

}
