/*
 * Drives the SOS alarm screen. Each public request method writes a value into a private trigger,
 * and each result LiveData switches to a new repository call whenever its trigger changes. A null
 * trigger value maps to an empty LiveData instead of a request. Every repository call gets a fresh
 * request from CoverRequestFactory. The MQTT repository is used directly to register and remove
 * protocol listeners.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import unnamed.AlarmRepository
import unnamed.CoverRequestFactory
import unnamed.EmptyLiveData
import unnamed.LazyFactory
import unnamed.LiveDataMapper
import unnamed.MqttRepository
import unnamed.SettableLiveData

class AlarmSosViewModel : BaseViewModel() {

    /**
     * Wrapped by LazyFactory and read through the alarmRepository getter, which returns its value
     * on every access.
     */
    private val alarmRepositoryLazy = LazyFactory.create { AlarmRepository() }

    private val mqttRepositoryLazy = LazyFactory.create { MqttRepository() }

    private val alarmRepository: AlarmRepository
        get() = alarmRepositoryLazy.value

    private val mqttRepository: MqttRepository
        get() = mqttRepositoryLazy.value

    var alarmMessages: ArrayList<AlarmMessageBean> = arrayListOf()

    /**
     * Set by requestAlarmMsg; the string is only checked for null and is never passed to the
     * repository.
     */
    private val alarmMsgTrigger = SettableLiveData<String>()

    /**
     * alarmActionList is mapped from this trigger.
     */
    private val alarmActionTrigger = SettableLiveData<String>()

    /**
     * Holds the number given to queryByPhone, and unlike the constant string triggers its value is
     * forwarded to the repository.
     */
    private val phoneNumTrigger = SettableLiveData<String>()

    /**
     * Page number from loadAlarmMsgPage, handed to updateAlarmState.
     */
    private val pageTrigger = SettableLiveData<Int>()

    private val callEmergencyTrigger = SettableLiveData<String>()

    /**
     * Each new trigger value starts a new getAlarmMessages request, so the constant string acts as
     * a refresh signal.
     */
    val alarmMessageList: LiveData<Resource<ArrayList<AlarmMessageBean>>> =
            LiveDataMapper.switchMap(alarmMsgTrigger) {
                if (it == null) {
                    EmptyLiveData.create()
                } else {
                    alarmRepository.getAlarmMessages(CoverRequestFactory.create())
                }
            }

    // Refreshed by requestAlarmAction, which the screen calls after each alarm message fetch
    val alarmActionList: LiveData<Resource<ArrayList<AlarmActionBean>>> =
            LiveDataMapper.switchMap(alarmActionTrigger) {
                if (it == null) {
                    EmptyLiveData.create()
                } else {
                    alarmRepository.getAlarmActions(CoverRequestFactory.create())
                }
            }

    /**
     * The page number is the second argument to updateAlarmState; for example, loadAlarmMsgPage(2)
     * leads to updateAlarmState(request, 2).
     */
    val alarmStateResult: LiveData<Resource<Boolean>> =
            LiveDataMapper.switchMap(pageTrigger) {
                if (it == null) {
                    EmptyLiveData.create()
                } else {
                    alarmRepository.updateAlarmState(CoverRequestFactory.create(), it)
                }
            }

    /**
     * Result of the phone lookup started by queryByPhone, built the same way as the other results.
     */
    private val phoneNumResult: LiveData<Resource<Boolean>> =
            LiveDataMapper.switchMap(phoneNumTrigger) {
                if (it == null) {
                    EmptyLiveData.create()
                } else {
                    alarmRepository.queryByPhone(CoverRequestFactory.create(), it)
                }
            }

    /**
     * Reloaded when requestCallEmergency sets its trigger; the trigger text is not used.
     */
    val callEmergencyContacts: LiveData<Resource<ArrayList<EmergencyContactBean>>> =
            LiveDataMapper.switchMap(callEmergencyTrigger) {
                if (it == null) {
                    EmptyLiveData.create()
                } else {
                    alarmRepository.getEmergencyContacts(CoverRequestFactory.create())
                }
            }

    fun requestCallEmergency() {
        callEmergencyTrigger.value = "refreshCallEmergency"
    }

    fun requestAlarmMsg() {
        alarmMsgTrigger.value = "refreshAlarmMsg"
    }

    fun requestAlarmAction() {
        alarmActionTrigger.value = "refreshAlarmAction"
    }

    /**
     * Sends the number as given, so a null check in the mapping is the only guard applied here.
     */
    fun queryByPhone(phoneNum: String) {
        phoneNumTrigger.value = phoneNum
    }

    fun loadAlarmMsgPage(page: Int) {
        pageTrigger.value = page
    }

    /**
     * Each call builds a new request. To unregister, pass the same listener object to
     * removeProtocolListener.
     */
    fun addProtocolListener(listener: ITuyaProtocolListener) {
        mqttRepository.registerProtocolListener(CoverRequestFactory.create(), listener)
    }

    fun removeProtocolListener(listener: ITuyaProtocolListener) {
        mqttRepository.unregisterProtocolListener(CoverRequestFactory.create(), listener)
    }

    /**
     * Widens onCleared from protected to public and only calls the superclass.
     */
    public override fun onCleared() {
        super.onCleared()
    }
}
