/*
 * Implements the AI assistant entry service: it decides whether the assistant is available and
 * enabled, opens assistant pages through the router, and adds an AI card to the home card list.
 * Availability depends on a pack config flag and the device not being a large screen, while being
 * enabled also needs the switch state held by AISwitchRepo. updateLocalCards checks both, then
 * builds a new card that copies the ordering fields of a matching server card and places it right
 * after that card. Refresh notifications and event tracking are passed straight on to
 * ActionCheckLogic and AiStatUtils.
 */
package com.calverex.smart.ai.aiassistant

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.aiassistant.homecard.observer.ActionCheckLogic
import com.calverex.smart.ai.aiassistant.homecard.server.observer.EditPageObserver
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.ai.aiassistant.util.fetchServerCardList
import com.calverex.smart.ai.aiassistant.util.isAiAssistantAvailable
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

@ThingService
class AIAssistantEnableServiceImpl : AIAssistantEnableService() {
    /**
     * True only when the assistant is available and the stored switch is on, so a large screen
     * always gives false whatever the switch says.
     */
    override fun isAssistantEnabled(): Boolean {
        return isAssistantAvailable() && AISwitchRepo.getInstance().isSwitchOn()
    }

    /**
     * A missing config key counts as false, so the assistant stays unavailable unless the pack
     * config sets the flag explicitly.
     */
    override fun isAssistantAvailable(): Boolean {
        val aiSupport = PackConfig.getBoolean("is_ai_assistant_support", false)
        L.i("AI_LOG", "enableAssistant, is_ai_assistant_support: $aiSupport "+"largeScreen="+LargeScreen.isLargeScreen())
        if (!aiSupport || LargeScreen.isLargeScreen()) {//检查智能体是否可用
            return false
        }
        return true

    }

    /**
     * Does nothing when DeviceController reports no top activity; otherwise the numeric source is
     * sent as a string extra.
     */
    override fun notifyEnableSource(source: Int) {
        val topActivity = DeviceController.getTopActivity()
        topActivity?.let {
            UrlRouter.execute(
                UrlBuilder(topActivity, "ai_home").putString(
                    "source",
                    source.toString()
                )
            )
        }
    }

    override fun startAssistant(context: Context) {
        UrlRouter.open(context, "fenriRa://miniApp?uniqueCode=entryazzdcysiejnuw")
    }

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        EditPageObserver(lifecycleOwner)
    }

    /**
     * Both gates must pass, the enabled check and isAiAssistantAvailable(false), before the list
     * is touched; otherwise it is left unchanged.
     */
    override fun updateLocalCards(homeCardList: ArrayList<HomeCardData>) {
        if (!isAssistantEnabled()) {
            return
        }
        val checkCardEnable = isAiAssistantAvailable(false)
        if (!checkCardEnable) {
            return
        }
        // 从服务端卡片列表中查找类型为 15 的卡片
        val cardList = fetchServerCardList()?.find { it.cardType == 15 }
        if (cardList != null) {
            val aiTopCard = HomeCardData()
            aiTopCard.cardType = 15
            aiTopCard.cardStyle = 8
            aiTopCard.sortNum = cardList.sortNum
            aiTopCard.padSortNum = cardList.padSortNum
            // indexOf gives -1 when the server card is not in the local list, so index becomes 0
            // and the new card goes to the end; if it is found at position 2, the new card goes in
            // at 3.
            val index = homeCardList.indexOf(cardList) + 1
            homeCardList.add(if (index > 0) index else homeCardList.size, aiTopCard)
        }

    }

    override fun notifyRefreshAction(guideType: String?) {
        ActionCheckLogic.checkAndRefresh(guideType)
    }

    override fun notifyRefreshActionWithSource(
        guideType: String?,
        bizSource: Int?
    ) {
        ActionCheckLogic.checkAndRefresh(guideType, bizSource)
    }

    override fun trackBusinessEvent(
        eventId: String,
        businessEventType: String,
        params: Map<String, Any>
    ) {
        AiStatUtils.trackEvent(eventId, businessEventType, params)
    }
}
