/*
 * Sits between an alarm use case and a security alarm service, taking callbacks from both and
 * publishing their results through LiveData fields for the UI to observe. Use-case actions do
 * nothing until initUseCase has been called, because each one goes through the nullable useCase.
 * bindService stores the service and registers this object as its alarm listener. Callbacks turn
 * results into LiveData values, for example mapping a loaded action's state to a status code or
 * restarting the countdown job. onCleared removes the listener, cancels the countdown and destroys
 * both the service and the use case.
 */
package com.calverex.security.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.security.alarm.enums.CancelAlarmAction
import com.calverex.security.alarm.enums.SDKErrorCode
import com.calverex.security.alarm.listener.ThingSecurityAlarmListener
import com.calverex.security.alarm.service.AbsSecurityAlarmService
import com.calverex.security.alarm.usecase.IAlarmUseCase
import com.calverex.security.uc.AlarmUseCase
import com.calverex.security.ui.util.asMutable
import com.calverex.smart.android.base.utils.PreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlarmViewModel : ViewModel(), ThingSecurityAlarmListener, IAlarmUseCase.ICallback {

    private var useCase: IAlarmUseCase? = null
    private var alarmService: AbsSecurityAlarmService? = null
    /**
     * These are exposed as read-only LiveData but created as MutableLiveData; this class writes to
     * them through asMutable.
     */
    val alarmMessages: LiveData<List<AlarmMessageBean>> = MutableLiveData()
    val switchState: LiveData<Boolean> = MutableLiveData()
    val alarmCleared: LiveData<Boolean> = MutableLiveData()
    val actionResult: LiveData<AlarmActionResultBean> = MutableLiveData()
    val errorDetail: LiveData<String> = MutableLiveData()
    val actionSuccess: LiveData<Boolean> = MutableLiveData()
    val alarmSilenced: LiveData<Boolean> = MutableLiveData()
    val errorMessage: LiveData<String> = MutableLiveData()

    private val _cutDownSeconds: LiveData<Long> = MutableLiveData()
    private val _actionStatus: LiveData<Int> = MutableLiveData()
    /**
     * Each value set here is a single-entry map, keyed by the enable flag and holding the action
     * bean, as built in onActionSwitched.
     */
    private val _enableResult: LiveData<HashMap<Boolean, AlarmActionBean?>?> = MutableLiveData()
    private val _stateResult: LiveData<HashMap<Boolean, AlarmActionBean?>?> = MutableLiveData()
    private val _loading: LiveData<Boolean> = MutableLiveData()

    val cutDownSeconds: LiveData<Long>
        get() = _cutDownSeconds

    val actionStatus: LiveData<Int>
        get() = _actionStatus

    val enableResult: LiveData<HashMap<Boolean, AlarmActionBean?>?>
        get() = _enableResult

    val stateResult: LiveData<HashMap<Boolean, AlarmActionBean?>?>
        get() = _stateResult

    val loading: LiveData<Boolean>
        get() = _loading

    private var _isTriggered = false
    private var _isCutDownRunning = false
    /**
     * Stays 0 until onActionUpdated reports an enabled action with non-null data.
     */
    private var _actionType: Int = 0
    var isTriggered: Boolean
        get() = _isTriggered
        set(value) {
            _isTriggered = value
        }

    var isCutDownRunning: Boolean
        get() = _isCutDownRunning
        set(value) {
            _isCutDownRunning = value
        }

    fun getActionType(): Int {
        return _actionType
    }

    /**
     * onCutDownChanged cancels any active job before calling this; this method replaces cutDownJob
     * without cancelling the previous one.
     */
    fun startCutDown(time: Long) {
        isCutDownRunning = true
        cutDownJob = launchCutDownJob(time)
    }

    private var cutDownJob: Job? = null

    // Counts down from the given value to 0 once per second, publishing each value on the main thread.
    fun launchCutDownJob(time: Long): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            flow {
                var endTime = time
                // Example: time 3 emits 3, 2, 1 and then 0, four values about a second apart. A
                // negative time emits nothing.
                while (endTime >= 0) {
                    emit(endTime)
                    delay(1000)
                    endTime--
                }
            }.collect {
                withContext(Dispatchers.Main) {
                    asMutable(cutDownSeconds).value = it
                    // The running flag clears at 1, so it turns false about a second before the
                    // final 0 is published. A start time of 0 clears it on the first value.
                    if (it <= 1L) {
                        isCutDownRunning = false
                    }
                }
            }
        }
    }

    fun reportAlarmIds() {
        // Nothing is sent if no message list has been loaded. Otherwise the ids of every loaded
        // message are serialized as one JSON array.
        alarmMessages.value?.let {
            val alarmIds = it.map { alarmMessageBean -> alarmMessageBean.alarmId }
            useCase?.deleteAlarms(JSON.toJSONString(alarmIds))
        }
    }

    private fun registerListener(listener: ThingSecurityAlarmListener) {
        alarmService?.addAlarmListener(listener)
    }

    private fun unregisterListener(listener: ThingSecurityAlarmListener) {
        alarmService?.removeAlarmListener(listener)
    }

    /**
     * The code is ignored, and the same detail goes to both error fields.
     */
    override fun error(code: String?, detail: String) {
        asMutable(errorDetail).value = detail
        asMutable(errorMessage).value = detail
    }

    override fun onAlarmTriggered() {
        refreshState()
    }

    override fun onAlarmStopped() {
    }

    override fun onComplete() {
        asMutable(_loading).value = false
    }

    override fun onCancelled() {
        asMutable(_loading).value = false
    }

    override fun onAlarmStateChanged(enable: Boolean) {
        asMutable(switchState).value = enable
    }


    /**
     * The voice-switch result is forwarded as the new switch state.
     */
    override fun onVoiceSwitchChanged(success: Boolean) {
        onAlarmStateChanged(success)
    }


    override fun onMessagesLoaded(meesageList: List<AlarmMessageBean>) {
        asMutable(alarmMessages).value = meesageList
    }

    /**
     * Cancelling first keeps two countdowns from writing cutDownSeconds at the same time.
     */
    override fun onCutDownChanged(needCutDown: Boolean, time: Long) {
        if (cutDownJob?.isActive == true) {
            cutDownJob?.cancel()
        }
        if (needCutDown) {
            startCutDown(time)
        } else {
            isCutDownRunning = false
        }
    }

    override fun onActionSwitched(enable: Boolean, data: AlarmActionBean?) {
        asMutable(_enableResult).value = hashMapOf(Pair(enable, data))
    }

    override fun onActionUpdated(enable: Boolean, data: AlarmActionBean?) {
        asMutable(_stateResult).value = hashMapOf(Pair(enable, data))
        // Disabling, or an update without data, keeps the last recorded action type.
        if (enable && (data != null)) {
            _actionType = data.type
        }
    }

    override fun onVoiceChanged(success: Boolean) {
        // The success flag is not checked, so alarmSilenced is set to true whatever the result.
        asMutable(alarmSilenced).value = true
    }

    override fun onResult(success: Boolean) {
        // A failed result publishes nothing.
        if (success) {
            asMutable(actionSuccess).value = success
            asMutable(alarmCleared).value = true
        }
    }

    fun cancelAlarmWithAction(action: CancelAlarmAction) {
        useCase?.cancelAlarm(action)
    }

    override fun onAlarmCancelled() {
        // A cancel reported by the service leads to refreshAlarmStatus on the use case, through
        // dismissAlarm.
        dismissAlarm()
    }

    fun dismissAlarm() {
        useCase?.refreshAlarmStatus()
    }

    fun refreshState() {
        useCase?.fetchAlarmActions()
    }

    override fun onAlarmEnabled() {
        // The "isTheftAlarm" preference is set to false before alarmCleared is signalled.
        PreferencesUtil.set("isTheftAlarm", false)
        asMutable(alarmCleared).value = true
    }

    override fun onAlarmError(code: SDKErrorCode?, error: String?) {
        // A null error is replaced with the "operationError" key.
        asMutable(errorMessage).value = error ?: "operationError"
    }


    // 1: no state or state 0, 3: dispatched, 2: otherwise
    override fun onActionLoaded(result: AlarmActionResultBean) {
        asMutable(actionResult).value = result
        // Example: info null or mcState 0 gives 1; mcState 2 with dispatched 1 gives 3; mcState 2
        // with dispatched 0 gives 2.
        if ((result.info?.mcState == 0) || (result.info?.mcState == null)) {
            asMutable(_actionStatus).value = 1
        } else {
            if (result.info?.dispatched == 1) {
                asMutable(_actionStatus).value = 3
            } else {
                asMutable(_actionStatus).value = 2
            }
        }
    }

    override fun onCleared() {
        // The listener is removed before the service's onDestroy runs, and the countdown is
        // cancelled before the use case is destroyed.
        unregisterListener(this)
        cutDownJob?.cancel()
        alarmService?.onDestroy()
        useCase?.destroy()
        super.onCleared()
    }


    fun initUseCase(repository: IAlarmUseCase.IRepository) {
        useCase = AlarmUseCase(repository, this)
    }

    fun bindService(service: AbsSecurityAlarmService) {
        // A later call replaces the stored service and registers this listener with the new one;
        // it is not removed from the earlier service.
        alarmService = service
        alarmService?.let {
            registerListener(this@AlarmViewModel)
        }
    }

    fun toggleSwitch() {
        // A switch state that was never set counts as off, so the first toggle asks to enable the
        // voice.
        val toEnable = !(switchState.value ?: false)
        useCase?.setAlarmVoice(toEnable)
    }
}
