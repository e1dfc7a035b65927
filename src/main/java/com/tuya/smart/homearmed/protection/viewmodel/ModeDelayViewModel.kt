/*
 * Reads and saves per-mode alarm delay settings and reports whether the system is disarmed or
 * offline. requestDelayByMode and requestSaveDelay set triggers whose switchMap calls
 * ModeSettingRepository with the home id read at request time. The state check asks the
 * ZigBeeService obtained from ServiceFactory. saveDelayTime keeps the staying and leaving delays
 * both in LiveData and in preferences, and onCleared releases the repository.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.repository.ModeSettingRepository
import com.tuya.smart.homearmed.protection.bean.SaveDelayBean
import unnamed.ArmModeType
import unnamed.CoverRequestFactory
import unnamed.EmptyLiveData
import unnamed.OnlineState
import unnamed.ServiceFactory
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.homearmed.zigbee.api.ZigBeeService
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean

class ModeDelayViewModel : BaseViewModel() {

    private val modeSettingRepository by lazy { ModeSettingRepository() }
    private var zigBeeService = ServiceFactory.get(ZigBeeService::class.java)
    private var modeTrigger = MutableLiveData<String>()
    private var saveDelayTrigger = MutableLiveData<SaveDelayBean>()
    /**
     * Created once with the view model, so defaultDelay returns this same instance on every read.
     */
    private val defaultDelayBean = SaveDelayBean("0", 0, 0)
    val defaultDelay: SaveDelayBean get() = defaultDelayBean
    val delayTimeResult = modeTrigger.switchMap {
        if (it == null) {
            EmptyLiveData.get()
        } else {
            modeSettingRepository.fetchDelayByMode(CoverRequestFactory.homeId(), it)
        }
    }
    val saveDelayResult = saveDelayTrigger.switchMap {
        if (it == null) {
            EmptyLiveData.get()
        } else {
            // Unpacks the bean into mode and its two delay times, which the repository receives
            // together with the current home id.
            it.run {
                modeSettingRepository.saveDelay(CoverRequestFactory.homeId(),
                    mode,
                    enableDelayTime,
                    alarmDelayTime)
            }
        }
    }

    val stayingDelayTime = MutableLiveData<DelayTimeBean>()
    val leavingDelayTime = MutableLiveData<DelayTimeBean>()

    fun requestDelayByMode(mode: String) = modeTrigger.setValue(mode)

    fun requestSaveDelay(bean: SaveDelayBean) = saveDelayTrigger.setValue(bean)

    fun isDisarmedOrOffline(): Boolean {
        // True when the arm mode is EMPTY or DISARMED, or when the online state is OFFLINE.
        // getArmMode is queried separately for each comparison.
        return (zigBeeService.getArmMode() == ArmModeType.EMPTY
            || zigBeeService.getArmMode() == ArmModeType.DISARMED
            || zigBeeService.getOnlineState() == OnlineState.OFFLINE)
    }

    // delayType 1 is the staying delay, 2 the leaving delay
    fun saveDelayTime(delayType: Int, bean: DelayTimeBean) {
        // Any delayType other than 1 or 2 falls through with no LiveData update and nothing
        // stored. Each branch writes the enable and alarm times under keys of its own.
        when (delayType) {
            1 -> {
                // The LiveData is updated before storage, so observers see the new value even if a
                // PreferencesUtil.set call throws afterwards.
                stayingDelayTime.value = bean
                PreferencesUtil.set("DELAY_STAYING_NORMAL", bean.enableDelayTime)
                PreferencesUtil.set("DELAY_STAYING_ALARM", bean.alarmDelayTime)
            }
            2 -> {
                leavingDelayTime.value = bean
                PreferencesUtil.set("DELAY_LEAVING_NORMAL", bean.enableDelayTime)
                PreferencesUtil.set("DELAY_LEAVING_ALARM", bean.alarmDelayTime)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        modeSettingRepository.release()
    }
}
