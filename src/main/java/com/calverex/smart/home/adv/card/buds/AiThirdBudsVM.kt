/*
 * ViewModel that copies HomeCardData fields into an AiThirdBudsDataBean, in one shape for the buds
 * card and one for the translate card. It asks UrlRouter to preload "ai_record_prepare" once, when
 * it is created.
 */
package com.calverex.smart.home.adv.card.buds

import androidx.lifecycle.ViewModel
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean
import com.calverex.smart.home.adv.api.ui.HomeCardData

class AiThirdBudsVM : ViewModel() {

    init {
        // 预加载
        UrlRouter.preload("ai_record_prepare")
    }

    /**
     * Copies both device link urls but not homeUrl; a missing cardInfo or aiHeadSetInfo leaves
     * those fields null.
     */
    fun getAiThirdBudsData(data: HomeCardData) = AiThirdBudsDataBean().apply {
        this.cardIcon = data.icon
        this.cardName = data.cardName
        this.cardDes = data.cardInfo?.desc
        this.noDeviceLinkUrl = data.cardInfo?.aiHeadSetInfo?.noDeviceLinkUrl
        this.haveDeviceLinkUrl = data.cardInfo?.aiHeadSetInfo?.haveDeviceLinkUrl
        this.quickWidgets = data.cardInfo?.aiHeadSetInfo?.quickWidgets
    }

    /**
     * Takes homeUrl instead of the two device link urls.
     */
    fun getAiTranslateData(data: HomeCardData) = AiThirdBudsDataBean().apply {
        this.cardIcon = data.icon
        this.cardName = data.cardName
        this.cardDes = data.cardInfo?.desc
        this.homeUrl = data.cardInfo?.aiHeadSetInfo?.homeUrl
        this.quickWidgets = data.cardInfo?.aiHeadSetInfo?.quickWidgets
    }

}
