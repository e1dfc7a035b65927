/*
 * Loads the user's do-not-disturb schedule and turns it into one display bean that is passed to a
 * callback. getNoDisturbList first asks whether alarm pushes are enabled. Only when they are does
 * handlePushStatus query the rules, and handleDoNotDisturbList then splits them into repeating and
 * one-time rules before getNoDisturbBean formats times and repeat labels. Each branch in this
 * chain calls the callback once. Along the way it writes the switch state, a summary text and a
 * duration index through ThingSecurityUserSharePreferenceUtil under fixed keys.
 */
package com.calverex.smart.home.adv.data

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.bean.HomeAdvNoDisturbUIBean
import com.calverex.smart.home.adv.bean.HomeAdvNoDisturbBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.api.IFenriRaMessageSettingCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.utils.CommonUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DoNotDisturbViewModel : ViewModel() {
    /**
     * One setting core per ViewModel; handlePushStatus queries the rules through it, and
     * handleDoNotDisturbList calls its deleteAllNoDisturbRules.
     */
    private val messageCore: IFenriRaMessageSettingCore = PersonalMessageCore.createSettingCore()

    var noDisturbBean: HomeAdvDisturbBean = HomeAdvDisturbBean().apply {
        name = getResourceString(R.string.message_dnd_title)
    }

    /**
     * Turns the span between two second-based timestamps into the index stored under
     * nodisturb_position. Whole hours come from integer division, and only spans of exactly 1, 3,
     * 12 or 24 hours map to 0 through 3; every other span maps to 4. Example: start 1000 and end
     * 11800 give 10800000 ms, which is 3 hours and index 1, while a 2.5-hour span truncates to 2
     * and gives 4. Non-numeric input makes toLong throw.
     */
    internal fun checkTimeDifference(startTimestamp: String, endTimestamp: String) =
        when (((endTimestamp.toLong() * 1000 - startTimestamp.toLong() * 1000) / 3600000)) {
            1L -> 0
            3L -> 1
            12L -> 2
            24L -> 3
            else -> 4
        }

    private fun convertTimestampToTime(
        context: Context,
        timestamp: String,
        is24HourFormat: Boolean?=null
    ): String {
        val timestampLong = timestamp.toLong()
        // An explicit flag wins; without one, the device's 12/24-hour setting picks the pattern,
        // so loop rows can pass a single value for both start and end.
        val pattern = if (is24HourFormat ?: DateFormat.is24HourFormat(context)) {
            "HH:mm"
        } else {
            "hh:mm aa"
        }
        val date = Date(timestampLong * 1000L) // Convert seconds to milliseconds
        // Formats in the default locale and time zone, so the same timestamp can read differently
        // on different devices.
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    /**
     * Maps a seven-character loops mask to a label: the four fixed masks get shared strings, and
     * any other mask, such as 0101010, is formatted by CommonUtil.formatLoops.
     */
    private fun getRepeatTime(time: String): String {
        val application = MicroContext.getApplication()
        return when {
            TextUtils.equals(time, "1111111") -> application.getString(com.calverex.smart.base.R.string.everyday)
            TextUtils.equals(time, "0111110") -> application.getString(com.calverex.smart.base.R.string.weekday)
            TextUtils.equals(time, "1000001") -> application.getString(com.calverex.smart.base.R.string.weekend)
            TextUtils.equals(time, "0000000") -> application.getString(com.calverex.smart.base.R.string.clock_timer_once)
            else -> CommonUtil.formatLoops(application, time)
        }
    }

    private fun handleDoNotDisturbList(
        list: ArrayList<DeviceAlarmNotDisturbVO>?,
        rawNoDisturbBean: HomeAdvNoDisturbBean,
        callback: (HomeAdvDisturbBean) -> Unit
    ) {
        // A null list yields two empty lists; the mask 0000000 marks a one-time rule, and any
        // other mask marks a repeating one.
        val loopAlarmList = list?.filter { !TextUtils.equals(it.loops, "0000000") } ?: emptyList()
        val onceAlarmList = list?.filter { TextUtils.equals(it.loops, "0000000") } ?: emptyList()
        val hasOnceAlarm = onceAlarmList.isNotEmpty()
        // Only the first one-time rule is used. The empty-string defaults make isAfterCurrentTime
        // return false, so checkTimeDifference is never reached with them.
        val endTimeStamp = onceAlarmList.firstOrNull()?.endTimeStamp ?: ""
        val startTimeStamp = onceAlarmList.firstOrNull()?.startTimeStamp ?: ""

        if (loopAlarmList.isEmpty()) {
            // If no loop alarms, proceed to get single alarm
            ThingSecurityUserSharePreferenceUtil.set(
                "nodisturb_item_text",
                MicroContext.getApplication().getString(R.string.thing_message_alarm_dnd_schedule_off)
            )
            // With no repeating rules, loop rows are suppressed, and the one-time rule counts only
            // while its end is still in the future.
            rawNoDisturbBean.run {
                isLoopValid = false
                if (hasOnceAlarm && isAfterCurrentTime(endTimeStamp)) {
                    ThingSecurityUserSharePreferenceUtil.set(
                        "nodisturb_position",
                        checkTimeDifference(startTimeStamp, endTimeStamp)
                    )
                    onceAlarm = onceAlarmList[0]
                    empty = false
                } else {
                    empty = true
                    ThingSecurityUserSharePreferenceUtil.set(
                        "nodisturb_position",
                        4
                    )
                }
            }
            callback(getNoDisturbBean(rawNoDisturbBean))
        } else {
            // The Boolean result of deleteAllNoDisturbRules decides both the stored summary text
            // and whether getNoDisturbBean renders the repeating rules.
            messageCore.deleteAllNoDisturbRules(object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    ThingSecurityUserSharePreferenceUtil.set(
                        "nodisturb_item_text",
                        if (result) {
                            MicroContext.getApplication().getString(R.string.thing_message_alarm_dnd_schedule_on)
                        } else {
                            MicroContext.getApplication().getString(R.string.thing_message_alarm_dnd_schedule_off)
                        }
                    )
                    rawNoDisturbBean.isLoopValid = result
                    // Only a true result attaches the repeating rules and clears empty. On false,
                    // empty keeps its earlier value, which is null on a fresh bean unless the
                    // one-time branch below sets it.
                    if (result) {
                        rawNoDisturbBean.run {
                            empty = false
                            this.loopAlarmList = loopAlarmList
                        }
                    }
                    if (hasOnceAlarm && isAfterCurrentTime(endTimeStamp)) {
                        rawNoDisturbBean.run {
                            onceAlarm = onceAlarmList[0]
                            empty = false
                            ThingSecurityUserSharePreferenceUtil.set(
                                "nodisturb_position",
                                checkTimeDifference(startTimeStamp, endTimeStamp)
                            )
                        }
                    }else{
                        // Keeps false if the loop branch set it; otherwise the result is marked
                        // empty.
                        rawNoDisturbBean.empty = rawNoDisturbBean.empty ?: true
                        ThingSecurityUserSharePreferenceUtil.set(
                            "nodisturb_position",
                            4
                        )
                    }

                    callback(getNoDisturbBean(rawNoDisturbBean))
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    NetworkErrorHandler.handleError(
                        MicroContext.getApplication(),
                        errorCode,
                        errorMessage
                    )
                    // On failure neither list is shown, and the stored summary text and position
                    // are left as earlier calls wrote them.
                    rawNoDisturbBean.empty = true
                    callback(getNoDisturbBean(rawNoDisturbBean))
                }
            })
        }
    }

    private fun handlePushStatus(
        isPushEnabled: Boolean,
        rawNoDisturbBean: HomeAdvNoDisturbBean,
        callback: (HomeAdvDisturbBean) -> Unit
    ) {
        if (isPushEnabled) {
            messageCore.queryNoDisturbAlarms(object :
                IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> {
                override fun onSuccess(result: ArrayList<DeviceAlarmNotDisturbVO>?) {
                    handleDoNotDisturbList(result, rawNoDisturbBean, callback)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    answerError(rawNoDisturbBean, callback, errorCode, errorMessage)
                }
            })
            // The flag is written right after the query starts and before its answer arrives, so
            // it reflects the push switch, not the query outcome.
            ThingSecurityUserSharePreferenceUtil.set("nodisturb_switch_main_alarm", true)
        } else {
            // With alarm pushes off, the schedule is reported empty without querying any rules.
            rawNoDisturbBean.empty = true
            callback(getNoDisturbBean(rawNoDisturbBean))
            ThingSecurityUserSharePreferenceUtil.set("nodisturb_switch_main_alarm", false)
        }
    }

    /** A failed query answers one empty result and shows the error. */
    private fun answerError(
        rawNoDisturbBean: HomeAdvNoDisturbBean,
        callback: (HomeAdvDisturbBean) -> Unit,
        errorCode: String,
        errorMessage: String
    ) {
        rawNoDisturbBean.empty = true
        callback(getNoDisturbBean(rawNoDisturbBean))
        // The callback has already run by the time the error is shown.
        NetworkErrorHandler.handleError(MicroContext.getApplication(), errorCode, errorMessage)
    }

    /**
     * Compares HH:mm-style strings as text: an end that sorts before the start, such as start
     * 22:00 and end 06:00, means the period ends on the next day. Equal strings give false.
     */
    private fun judgeDay(start: String, end: String) = end.compareTo(start) < 0

    fun getNoDisturbList(callback: (HomeAdvDisturbBean) -> Unit) {
        // A fresh raw bean per call, so separate calls never write to the same bean.
        val rawNoDisturbBean = HomeAdvNoDisturbBean()
        ThingHomeSdk.getPushInstance()
            .getPushStatusByType(PushType.PUSH_ALARM, object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // A null push status is treated like an empty schedule.
                    result?.let {
                        handlePushStatus(it, rawNoDisturbBean, callback)
                    } ?: run {
                        rawNoDisturbBean.empty = true
                        callback(getNoDisturbBean(rawNoDisturbBean))
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    answerError(rawNoDisturbBean, callback, errorCode, errorMessage)
                }


            })
    }

    fun isAfterCurrentTime(setTimeStamp: String?): Boolean {
        // Seconds are scaled to milliseconds before comparing with the clock. Null or non-numeric
        // input gives false, as does a time already reached.
        val thirdStamp = setTimeStamp?.toLongOrNull()?.times(1000)
        return thirdStamp?.let {
            it > System.currentTimeMillis()
        } ?: false
    }

    fun getNoDisturbBean(rawNoDisturbBean: HomeAdvNoDisturbBean): HomeAdvDisturbBean {
        val bean = HomeAdvDisturbBean().apply {
            name = getResourceString(R.string.message_dnd_title)
            empty = rawNoDisturbBean.empty
        }
        // Only an explicit true returns early; a null empty still builds the rows, so the list can
        // come out empty.
        if (rawNoDisturbBean.empty == true) return bean
        bean.noDisturbUIBeans = ArrayList()
        // The one-time row carries only an end time, and its nextDay comes from the rule's
        // startTime and endTime strings rather than from the timestamps.
        rawNoDisturbBean.onceAlarm?.let {
            bean.noDisturbUIBeans.add(HomeAdvNoDisturbUIBean().apply {
                loop = false
                endTime = convertTimestampToTime(MicroContext.getApplication(), it.endTimeStamp)
                is24HourFormat = DateFormat.is24HourFormat(MicroContext.getApplication())
                nextDay = judgeDay(it.startTime, it.endTime)
            })
        }
        // 先按结束时间排序，然后按开始时间排序
        if (rawNoDisturbBean.isLoopValid) {
            val currentTime = System.currentTimeMillis() / 1000L
            // Subtracting the same currentTime from every end keeps the order of the raw end
            // timestamps, and ties fall back to the start timestamp. Non-numeric timestamps make
            // toLong throw.
            rawNoDisturbBean.loopAlarmList.sortedWith(
                compareBy(
                    { it.endTimeStamp.toLong()-currentTime },
                    { it.startTimeStamp.toLong() }
                )
            ).forEach { vo ->
                bean.noDisturbUIBeans.add(HomeAdvNoDisturbUIBean().apply {
                    loop = true
                    // Read once per row and passed to both conversions, so start and end always
                    // use the same pattern.
                    is24HourFormat = DateFormat.is24HourFormat(MicroContext.getApplication())
                    startTime = convertTimestampToTime(
                        MicroContext.getApplication(),
                        vo.startTimeStamp,
                        is24HourFormat
                    )
                    endTime =
                        convertTimestampToTime(MicroContext.getApplication(), vo.endTimeStamp, is24HourFormat)
                    nextDay = judgeDay(vo.startTime, vo.endTime)
                    loopDayStr = getRepeatTime(vo.loops)
                })
            }
        }

        return bean
    }
}
