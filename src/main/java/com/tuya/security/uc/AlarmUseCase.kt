/*
 * Relays alarm operations between a repository and a UI callback: each public method asks the
 * repository for something, and the response handler turns the result into one or more callback
 * notifications. Responses pass through notifyMessages, notifyActionResult and notifyVoice, which
 * cache the latest messages, action result and voice flag before forwarding them.
 * handleActionResult then splits an action result into a countdown state, a voice toggle, an
 * updatable action and a final action result. After destroy the callback is null, so any response
 * that arrives later notifies nothing, while the repository reference is kept.
 */
package com.tuya.security.uc

import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmDetailBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.alarm.usecase.IAlarmUseCase
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.security.alarm.enums.CancelAlarmAction

class AlarmUseCase(
    private var repository: IAlarmUseCase.IRepository?,
    private var callback: IAlarmUseCase.ICallback?
) : IAlarmUseCase {

    /**
     * Latest message list, set only by notifyMessages.
     */
    private var alarmMessages: List<AlarmMessageBean>? = null

    private var actionResult: AlarmActionResultBean? = null

    private var voiceOn: Boolean? = null

    /**
     * Calls onStart first and onRefresh last on both the success and failure paths, so the
     * callback can bracket a loading state around the query.
     */
    override fun load() {
        callback?.onStart()
        repository?.queryDetail(object : IThingSecurityResultCallback<AlarmDetailBean?> {
            override fun onSuccess(bean: AlarmDetailBean?) {
                // A null detail clears the list with an empty one; a detail whose messages or
                // action bean is null skips that notification, so the previous UI state stays.
                if (bean == null) {
                    notifyMessages(arrayListOf())
                } else {
                    bean.alarmMessages?.let { notifyMessages(it) }
                    bean.actionBean?.let { notifyActionResult(it) }
                }
                callback?.onRefresh()
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                // On failure, reports an action result of type 1 as present and clears the
                // updatable action.
                callback?.onActionResult(true, AlarmActionBean().apply { type = 1 })
                callback?.onActionUpdated(false, null)
                callback?.error(errorCode, errorMessage ?: "get info fail")
                callback?.onRefresh()
            }
        })

    }


    override fun setEnabled(on: Boolean) {
        repository?.setEnabled(on, object : IThingSecurityResultCallback<Boolean?> {
            override fun onSuccess(value: Boolean?) {
                // A null success value is treated as off.
                notifyVoice(value ?: false)
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "switch voice fail")
            }
        })
    }

    /**
     * Called for every action result, from both load and close.
     */
    private fun handleActionResult(actionData: AlarmActionResultBean) {
        // Countdown is shown only while the alarm has not yet been dispatched to the monitoring center
        val timeDiff = (actionData.info?.deadline ?: 0) - (actionData.info?.ct ?: 0)
        // Example: deadline 90000 and ct 30000 give 60000 ms, shown as 60 seconds; when info is
        // missing both sides are 0 and the countdown is hidden. Integer division truncates, so
        // 1500 ms becomes 1.
        if (actionData.info?.dispatched != 1 && actionData.info?.mcState == 2 && timeDiff > 0) {
            callback?.cutDownBeforeSendMonitor(true, timeDiff / 1000L);
        } else {
            callback?.cutDownBeforeSendMonitor(false);
        }
        notifyVoice(actionData.info?.voice == 1)
        // Only the first action of type 2 is used; any later ones are ignored.
        val actions = actionData.actions?.firstOrNull { it.type == 2 }
        if (actions == null) {
            callback?.onActionUpdated(false, null)
        } else {
            callback?.onActionUpdated(true, actions)
        }
        // Only the first action of type 0 or 1 is reported, so a list holding both reports
        // whichever comes first.
        val actionResults = actionData.actions?.firstOrNull { it.type == 0 || it.type == 1 }
        if (actionResults == null) {
            callback?.onActionResult(false, null)
        } else {
            callback?.onActionResult(true, actionResults)
        }
    }

    override fun close() {
        // A null result is ignored without notifying the callback.
        repository?.queryActionResult(object : IThingSecurityResultCallback<AlarmActionResultBean?> {
            override fun onSuccess(bean: AlarmActionResultBean?) {
                bean?.let { notifyActionResult(it) }
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "send alarm to monitor fail")
            }
        })

    }


    override fun execute(action: CancelAlarmAction) {
        callback?.onStart()
        repository?.execute(action, object : IThingSecurityResultCallback<Boolean?> {
            override fun onSuccess(value: Boolean?) {
                callback?.onSuccess(value ?: false)

                // Only an explicit false checks the stored theft-alarm flag; a null value is
                // reported as false but skips this check.
                if (value == false) {
                    val isAlarm = PreferencesUtil.getBoolean("isTheftAlarm")
                    if (isAlarm) {
                        callback?.onEnabled(true)
                    }
                }

                callback?.onRefresh()
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "cancel fail")
                callback?.onRefresh()
            }
        })

    }

    override fun deleteAlarms(msgIDList: String) {
        repository?.deleteByIds(msgIDList, object : IThingSecurityResultCallback<Boolean?> {
            // Success sends no notification.
            override fun onSuccess(value: Boolean?) {
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "send alarm to monitor fail")
            }
        })

    }

    override fun destroy() {
        callback = null
    }

    private fun notifyMessages(alarmMessages: List<AlarmMessageBean>) {
        this.alarmMessages = alarmMessages
        callback?.onMessages(alarmMessages)
    }

    /**
     * The bean is cached and sent through onResult before handleActionResult sends the derived
     * notifications.
     */
    private fun notifyActionResult(bean: AlarmActionResultBean) {
        this.actionResult = bean
        bean.let {
            callback?.onResult(bean)
            handleActionResult(bean)
        }
    }

    private fun notifyVoice(on: Boolean) {
        this.voiceOn = on
        callback?.onToggle(on)
    }


}
