/*
 * Keeps the alarm listeners for one current home and passes alarm events on to them. Binding a
 * listener also sets the home that incoming pushes are matched against, and the constructor
 * registers the push listener at once. Each security-alert push is read with fastjson, dropped
 * unless its home matches, and mapped by its type to a small notifier object, which
 * notifyListeners applies to every listener. The request methods hand the caller's callback to the
 * alarm model, while the voice toggles report a failure back to listeners as the unchanged voice
 * state. A read-write lock guards the listener list, and onDestroy empties it.
 */
package com.tuya.security.base.presenter

import com.alibaba.fastjson.JSON
import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmDetailBean
import com.calverex.security.alarm.bean.AlarmResult
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.alarm.listener.ThingSecurityAlarmListener
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.push.bean.PushAlarmBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback
import java.util.concurrent.locks.ReentrantReadWriteLock
import com.calverex.security.alarm.enums.CancelAlarmAction
import com.calverex.security.alarm.enums.SDKErrorCode
import com.calverex.security.base.model.AlarmModel
import com.calverex.security.base.util.SecurityCallbackUtil

/**
 * 布防相关事件
 */
open class ArmedAlarmPresenter(mAlarmModel: AlarmModel) : BasePresenter() {
    private val alarmModel: AlarmModel = mAlarmModel
    /**
     * Stays 0 until the first bindAlarmListener call, and each bind overwrites it, so the home
     * passed last applies to every listener; pushes are checked against its string form, e.g. "0"
     * before any bind.
     */
    private var currentHomeId: Long = 0
    private val listenerLock = ReentrantReadWriteLock()
    /**
     * Duplicates are allowed: a listener bound twice is notified twice per event, and one
     * removeListener call takes out only its first occurrence.
     */
    private val listeners: ArrayList<ThingSecurityAlarmListener> = ArrayList()

    /**
     * Each event type gets one implementation that decides which listener method to call, so
     * notifyListeners can stay the same for all events.
     */
    interface OnModeNotifyListener {
        fun onNotify(listener: ThingSecurityAlarmListener?)
    }

    private class EnableAlarmVoiceNotifier : OnModeNotifyListener {
        override fun onNotify(listener: ThingSecurityAlarmListener?) {
            listener?.let { SecurityCallbackUtil.listenerCallback(it, SDKErrorCode.ENABLE_ALARM_VOICE) }
        }
    }

    private class DisableAlarmVoiceNotifier : OnModeNotifyListener {
        override fun onNotify(listener: ThingSecurityAlarmListener?) {
            listener?.let { SecurityCallbackUtil.listenerCallback(it, SDKErrorCode.DISABLE_ALARM_VOICE) }
        }
    }

    private class AlarmStateOnNotifier : OnModeNotifyListener {
        override fun onNotify(listener: ThingSecurityAlarmListener?) {
            listener?.onAlarmEnabled()
        }
    }

    private class AlarmStateOffNotifier : OnModeNotifyListener {
        override fun onNotify(listener: ThingSecurityAlarmListener?) {
            listener?.onAlarmCancelled()
        }
    }

    private class AlarmUpdateNotifier : OnModeNotifyListener {
        override fun onNotify(listener: ThingSecurityAlarmListener?) {
            listener?.onAlarmTriggered()
        }
    }

    /**
     * The listeners are copied under the read lock and notified after it is released, so a
     * listener may call bindAlarmListener or removeListener from its callback.
     */
    private fun notifyListeners(notifier: OnModeNotifyListener) {
        val readLock = listenerLock.readLock()
        val snapshot = try {
            readLock.lock()
            ArrayList(listeners)
        } finally {
            readLock.unlock()
        }
        for (listener in snapshot) {
            notifier.onNotify(listener)
        }
    }

    fun bindAlarmListener(
        homeId: Long,
        listener: ThingSecurityAlarmListener
    ) {
        // The home id is written outside the lock, so only the list itself is guarded.
        currentHomeId = homeId
        val writeLock = listenerLock.writeLock()
        try {
            writeLock.lock()
            listeners.add(listener)
        } finally {
            writeLock.unlock()
        }
    }

    fun removeListener(listener: ThingSecurityAlarmListener?) {
        val writeLock = listenerLock.writeLock()
        try {
            writeLock.lock()
            // A null listener, or one that was never bound, leaves the list unchanged.
            listeners.remove(listener)
        } finally {
            writeLock.unlock()
        }
    }

    fun getCurrentHomeId(): Long {
        return currentHomeId
    }

    fun setAlarmAction(
        homeId: Long,
        action: CancelAlarmAction,
        callback: IThingSecurityResultCallback<Boolean>
    ) {
        // Only the action's value is passed to the model, not the enum itself.
        alarmModel.cancelAlarm(homeId, action.value, callback)
    }

    fun getAlarmActionResult(homeId: Long, callback: IThingSecurityResultCallback<AlarmActionResultBean>) {
        alarmModel.getAlarmConfigInfoWithHomeId(homeId, callback)
    }

    fun getAlarmDetail(homeId: Long, callback: IThingSecurityResultCallback<AlarmDetailBean>) {
        alarmModel.getAlarmInfo(homeId, callback)
    }

    fun acknowledgeAlarm(homeId: Long, alarmId: String, callback: IThingSecurityResultCallback<Boolean>) {
        alarmModel.sendAlarmToMonitorCenterWithHomeId(homeId, alarmId, callback)
    }

    fun turnOnAlarmVoice(homeId: Long) {
        alarmModel.enableAlarmVoice(homeId, object : IThingSecurityResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                //ignore the change
            }

            override fun onFailure(code: String?, message: String?) {
                // A failed enable is reported to listeners as the disable code, the state the call
                // did not change; a successful call sends nothing.
                notifyListeners(DisableAlarmVoiceNotifier())
            }
        })
    }

    fun turnOffAlarmVoice(homeId: Long) {
        alarmModel.disableAlarmVoice(homeId, object : IThingSecurityResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                //ignore the change
            }

            override fun onFailure(code: String?, message: String?) {
                // Mirror of turnOnAlarmVoice: a failed disable is reported as the enable code.
                notifyListeners(EnableAlarmVoiceNotifier())
            }
        })
    }

    fun registerPushListener() {
        try {
            ThingHomeSdk.getPushInstance().registerPushAlarmListener(object : ITuyaGetBeanCallback<PushAlarmBean> {
                override fun onResult(pushAlarmBean: PushAlarmBean?) {
                    val datas = pushAlarmBean?.datas

                    // Only pushes whose data map has bizType equal to "securityAlertMsg" go on; a
                    // null bean or null map is dropped.
                    if (datas != null && datas.containsKey("bizType") && datas["bizType"] == "securityAlertMsg") {
                        // The map is written back to a JSON string so its nested "data" can be
                        // read as an object, and the same string is later bound to AlarmResult.
                        val content = JSON.toJSONString(datas)
                        val dataJsonObject = JSON.parseObject(content).getJSONObject("data")
                        val type = dataJsonObject.getString("type")
                        var gid = ""
                        if (dataJsonObject.containsKey("gid")) {
                            gid = dataJsonObject.getString("gid")
                        }
                        // If a push has both keys, homeId wins: gid "12" and homeId "34" give
                        // "34".
                        if (dataJsonObject.containsKey("homeId")) {
                            gid = dataJsonObject.getString("homeId")
                        }

                        // A Long's string form is never empty, so a push with neither gid nor
                        // homeId never matches and is dropped.
                        if (gid != "" + getCurrentHomeId().toString()) {
                            return
                        }
                        if (type == null) {
                            return
                        }
                        // Any other type is ignored.
                        when (type) {
                            "alarmUpdate" -> notifyListeners(AlarmUpdateNotifier())

                            "ALARM_STATE_NOTICE" -> {
                                val alarmResult = JSON.parseObject(content, AlarmResult::class.java)
                                if (alarmResult?.data != null) {
                                    val stateMode = alarmResult.data!!.state
                                    // A state of 0 means the alarm is on; a null state or any
                                    // other number sends the cancelled callback, and a push with
                                    // no data sends nothing.
                                    if (stateMode != null && stateMode == 0) {
                                        notifyListeners(AlarmStateOnNotifier())
                                    } else {
                                        notifyListeners(AlarmStateOffNotifier())
                                    }
                                }
                            }

                            "ALARM_VOICE_NOTICE" -> {
                                val alarmResult = JSON.parseObject(content, AlarmResult::class.java)
                                notifyListeners(AlarmVoiceNoticeNotifier(alarmResult))
                            }

                            "newAlarm" -> notifyListeners(NewAlarmNotifier())
                        }
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Property initializers and init blocks run in order, so the lock and list above already exist
     * when the push listener is registered here.
     */
    init {
        registerPushListener()
    }

    private class NewAlarmNotifier : OnModeNotifyListener {
        override fun onNotify(listener: ThingSecurityAlarmListener?) {
            // Listeners that are not of this type are skipped for this event.
            if (listener is TuyaSecurityAlarmMessageListener) {
                listener.onAlarmTriggered()
            }
        }
    }

    private class AlarmVoiceNoticeNotifier(private val alarmResult: AlarmResult?) : OnModeNotifyListener {
        override fun onNotify(listener: ThingSecurityAlarmListener?) {
            if (listener is TuyaSecurityAlarmMessageListener) {
                // For each voice mode, act_text is replaced with act_text_en when the current
                // language is EN and otherwise kept; null entries are added unchanged.
                val voiceModeList: MutableList<AlarmResult.DataBean.VoiceModeBean> = mutableListOf()
                for (voiceModeBeanData in alarmResult?.data?.voiceModeList!!) {
                    var act = ""
                    if (voiceModeBeanData != null) {
                        if (BaseActivitySp.getCurrentLanguage() === BaseActivitySp.EN) {
                            act = voiceModeBeanData.act_text_en
                        } else {
                            act = voiceModeBeanData.act_text
                        }
                        // The same AlarmResult is shared by every listener, so this rewrite runs
                        // once per matching listener and gives the same text each time.
                        voiceModeBeanData.act_text = act
                    }
                    voiceModeList.add(voiceModeBeanData)
                }
                alarmResult.data!!.voiceModeList = voiceModeList
                // Stays empty when the push carried no data.
                var triggerTime = ""
                if (alarmResult.data != null) {
                    triggerTime = alarmResult.data!!.triggerTime
                }
                listener.O(alarmResult.data?.voiceModeList, triggerTime)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val writeLock = listenerLock.writeLock()
        try {
            writeLock.lock()
            // After this, any later push finds no listener to notify.
            listeners.clear()
        } finally {
            writeLock.unlock()
        }
    }
}
