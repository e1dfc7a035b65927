/*
 * Turns home mini-program card data into display beans and handles taps on those cards.
 * queryContentData chooses the bean by card code first and only then by card style. route
 * dispatches on the card's entrance type: it opens a URL, opens a universal device panel, or opens
 * a URL carrying the current home id. When there is nothing to open, a network-failure toast is
 * shown through the application context.
 */
package com.calverex.smart.home.adv.data

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.ClickTracker
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.CardInfoBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.datasource.IMINIProgramDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.utils.ToastUtil

/**
 * Mini program
 */
class MINIProgramDataSource : BaseCardDataSource(), IMINIProgramDataSource {

    /**
     * Created on first use, which only happens when a multipath video card is tapped in route.
     */
    private val clickTracker: ClickTracker by lazy {
        ClickTracker()
    }

    /**
     * Uses the application context rather than the activity passed to route, so every failing
     * branch can call it the same way.
     */
    private fun showErrorToast() {
        val string = MicroContext.getApplication().getString(R.string.thing_network_request_fail_dialog_tip)
        ToastUtil.showToast(MicroContext.getApplication(), string)
    }

    /**
     * The code checks run before the style switch, so an energy, weather or AI remind card always
     * becomes a medium bean whatever its cardStyle is. Energy and weather cards pass the raw
     * miniprogramDetail where other cards pass the card name. AI remind cards get taskInfo as
     * detail, with an empty string when it is null, so detail is never null for them.
     */
    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        if (data.cardInfo.code == CardType.ENERGY_CARD.cardId) {
            return MiniProgramMediumDataBean(
                CardType.ENERGY_CARD.cardId,
                data.cardInfo.miniprogramDetail,
                data.icon
            )
        }
        if (data.cardInfo.code == CardType.WEATHER_CARD.cardId) {
            return MiniProgramMediumDataBean(
                CardType.WEATHER_CARD.cardId,
                data.cardInfo.miniprogramDetail,
                data.icon
            )
        }
        if (data.cardInfo.code == CardType.AI_REMIND.cardId) {
            return MiniProgramMediumDataBean(
                CardType.AI_REMIND.cardId,
                data.cardName,
                data.icon,
                data.cardInfo.desc
            ).also { it.detail = data.cardInfo.taskInfo ?: "" }
        }
        // Styles 2 and 3 build the same medium bean from code, name, icon and desc; any other
        // style, such as 0 or 1, falls back to the simple mini card.
        return when (data.cardStyle) {
            2 -> MiniProgramMediumDataBean(
                data.cardInfo.code,
                data.cardName,
                data.icon,
                data.cardInfo.desc
            )
            3 -> MiniProgramMediumDataBean(
                data.cardInfo.code,
                data.cardName,
                data.icon,
                data.cardInfo.desc
            )
            else -> SimpleCardBean.createMiniCard(data)
        }
    }

    /**
     * Entrance types outside 0 to 3 fall through the when and do nothing.
     */
    override fun route(context: Activity, cardinfo: CardInfoBean) {
        when (cardinfo.entranceType) {
            0 -> {
                // A null or empty link shows the error toast instead of opening anything.
                if (cardinfo.link.isNullOrEmpty()) {
                    showErrorToast()
                    return
                }
                cardinfo.link?.let {
                    UrlRouter.openUrl(context, cardinfo.link)
                }
            }
            1 -> {
                val name = cardinfo.i18nTime
                // Both pid and uiinfo are required to open the panel; i18nTime is passed along as
                // given and may be null.
                if (cardinfo.pid.isNullOrEmpty() || cardinfo.uiinfo == null) {
                    showErrorToast()
                    return
                }
                try {
                    // If no panel caller service is registered, the safe call skips opening
                    // without a toast; only an exception thrown while opening shows one.
                    val service : AbsPanelCallerService? = serviceOf()
                    service?.goUniversalPanel(context, cardinfo.uiinfo, cardinfo.pid, cardinfo.i18nTime, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showErrorToast()
                }
            }
            2, 3 -> {
                // An empty link is silently ignored here
                if (cardinfo.link.isNullOrEmpty()) {
                    return
                }

                val familyService: AbsFamilyService? = serviceOf()

                // Extras stay null when there is no family service or the current home id is 0, so
                // the target then receives no homeId key.
                var extras: Bundle? = null
                if (familyService != null && familyService.currentHomeId != 0L) {
                    extras = Bundle().apply {
                        putLong("homeId", familyService.currentHomeId)
                    }
                }

                // A null code fails the == true comparison, so such cards follow their link.
                if (cardinfo.code?.contains("multipath_video") == true) {
                    // This route ignores the card's link and carries only the home id extras; the
                    // click is reported after navigation.
                    val path = UrlRouter.makeBuilder(context, "camera_mutli_panel")
                    UrlRouter.execute(path.putExtras(extras))
                    clickTracker.clickMulitEventData("preview", "homepageMultiCard")
                } else {
                    UrlRouter.openUrlWithExtras(context, cardinfo.link, extras)
                }
            }
        }
    }
}
