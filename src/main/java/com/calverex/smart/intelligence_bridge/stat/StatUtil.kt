/*
 * Reports intelligence card clicks and exposures to a stat service that is looked up once, when
 * the top-level properties initialise. A click goes to one of two events, depending on whether it
 * came from the home source. Exposures are sent only for the intelligence source, and a shared id
 * set makes sure each id is reported once. resetAllCardExposed empties that set so cards can be
 * reported again, and both places synchronise on the set itself.
 */
package com.calverex.smart.intelligence_bridge.stat

import android.annotation.SuppressLint
import android.text.TextUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.intelligence.api.bean.IntelligenceStatEventInfo
import com.calverex.smart.intelligence_bridge.printLog
import com.calverex.smart.intelligence_bridge.utils.StatTabRecorder
import com.calverex.smart.statapi.StatService

/**
 * Ids already reported as exposed; miniprogram ids and card ids share this set, so equal strings
 * from the two kinds count as one card.
 */
private val exposedCardIds = HashSet<String>()

@SuppressLint("StaticFieldLeak")
private val statService: StatService? = serviceOf(StatService::class)

fun trackClickEvent(
    cardId: String?,
    rtId: String?,
    eventInfo: IntelligenceStatEventInfo?,
    sourceFrom: AbsIntelligenceStateService.SourceFrom,
) {
    // Every source other than HOME is reported as an intelligence click.
    if (sourceFrom == AbsIntelligenceStateService.SourceFrom.HOME) {
        trackHomeClick(cardId, rtId)
        printLog("trackHomeClickEvent => cardId:" + cardId + ",rtId:" + rtId + " eventInfo:" + eventInfo)
    } else {
        trackIntelligenceClick(cardId, rtId, eventInfo)
        printLog("trackIntelligenceClickEvent => cardId:" + cardId + ",rtId:" + rtId + " eventInfo:" + eventInfo)
    }
}

private fun trackHomeClick(cardId: String?, rtId: String?) {
    val params = HashMap<String, String?>()
    params["container_type"] = "native"
    params["utm_source"] = "app"
    // The home event leaves out utm_rtid when rtId is null.
    rtId?.let { params["utm_rtid"] = it }
    params["duration"] = (StatTabRecorder.getInstance().getStayDuration() / 1000).toString()
    params["category_code"] = cardId ?: ""
    params["utm_medium"] = "miniapp banner"
    params["tab_from"] = "3"
    statService?.reportEventWithInfos("thing_ry9ajgcmapyn5lwdnm8rag6qf8q7tyb9", params)
}

private fun trackIntelligenceClick(
    cardId: String?,
    rtId: String?,
    eventInfo: IntelligenceStatEventInfo?,
) {
    val params = HashMap<String, String?>()
    params["container_type"] = "native"
    params["utm_source"] = "app"
    // Unlike the home event, a null rtId is still sent here, as an empty string.
    params["utm_rtid"] = rtId ?: ""
    params["duration"] = (StatTabRecorder.getInstance().getStayDuration() / 1000).toString()
    params["category_code"] = cardId ?: ""
    params["utm_medium"] = "direct"
    // Card details are added only when eventInfo is present; otherwise the event carries just the
    // base fields.
    eventInfo?.let {
        params["miniProgramWidgetId"] = eventInfo.miniProgramWidgetId
        params["card_type"] = eventInfo.card_type.type
        params["card_sort"] = eventInfo.card_sort.toString()
        eventInfo.entranceMark?.let { mark -> params["entranceMark"] = mark }
        eventInfo.miniprogramId?.let { id -> params["miniprogramId"] = id }
        eventInfo.card_id?.let { id -> params["card_id"] = id }
    }
    statService?.reportEventWithInfos("thing_06klz1b49u6dsokag4bdpba2frlh5fyy", params)
}

fun trackCardExposure(
    eventInfo: IntelligenceStatEventInfo,
    sourceFrom: AbsIntelligenceStateService.SourceFrom,
) {
    // Exposures from HOME or any other source are ignored entirely.
    if (sourceFrom == AbsIntelligenceStateService.SourceFrom.INTELLIGENCE) {
        // The check and the add stay inside one lock, so two threads cannot both report the same
        // id.
        synchronized(exposedCardIds) {
            //The recently used mini application .
            if (TextUtils.isEmpty(eventInfo.miniprogramId).not()) {
                // A non-empty miniprogramId is used as the dedup key ahead of card_id; for
                // example, an event with miniprogramId "a" and card_id "b" is keyed on "a" alone.
                val cardId = eventInfo.miniprogramId
                cardId?.let {
                    if (exposedCardIds.contains(cardId).not()) {
                        exposedCardIds.add(cardId)
                        reportExposureStat(eventInfo)
                        printLog("cardExposeStat => recently use miniapp eventInfo:$eventInfo")
                    } else {
                        printLog("cardExposeStat => recently use miniapp Card is Exposed")
                    }
                }
                //non-recently used mini application .
            } else {
                // Falls back to card_id; if that is null too, the exposure is neither recorded nor
                // reported.
                val cardId = eventInfo.card_id
                cardId?.let {
                    if (exposedCardIds.contains(cardId).not()) {
                        exposedCardIds.add(cardId)
                        reportExposureStat(eventInfo)
                        printLog("cardExposeStat => eventInfo:$eventInfo")
                    } else {
                        printLog("cardExposeStat => Card is Exposed ")
                    }
                }
            }
        }
    }
}

/**
 * Returns the same instance the reporters use, which is null when the lookup found none.
 */
fun getStatService(): StatService? {
    return statService
}

/**
 * After clearing, every card is reported again on its next intelligence exposure.
 */
fun resetAllCardExposed() {
    synchronized(exposedCardIds) {
        exposedCardIds.clear()
    }
    printLog("resetAllCardExposed")
}

/**
 * Calling this directly skips deduplication; with a null eventInfo it still sends the event, with
 * an empty parameter map.
 */
fun reportExposureStat(eventInfo: IntelligenceStatEventInfo?) {
    val params = HashMap<String, String?>()
    eventInfo?.let {
        params["widget_id"] = it.miniProgramWidgetId
        params["card_type"] = it.card_type.type
        params["card_sort"] = it.card_sort.toString()
        // Here category_code comes from cardIdLocalMark and is left out when that is null, while
        // click events fill it from cardId.
        it.cardIdLocalMark?.let { mark ->
            params["category_code"] = mark
        }
        it.entranceMark?.let { mark -> params["entranceMark"] = mark }
        it.miniprogramId?.let { id -> params["miniprogramId"] = id }
        it.card_id?.let { id -> params["card_id"] = id }
    }
    statService?.reportEventWithInfos("thing_hG0J0B29O139czv85XC5IQASySigcDmw", params)
}
