/*
 * Backs a home arming view. Callers set trigger LiveData fields, and each switchMap turns its
 * trigger into an armed-repository request whose LiveData the UI observes. Later helpers read the
 * latest values of those results: gateway ids and mode devices build the per-gateway homeStates
 * list, and bypass detail and DP abnormal checks build the abnormalDevices list, so those requests
 * must have been observed and loaded first. The arm mode and online state are pushed into the
 * ZigBee service, and delay times are written to preferences. MQTT listeners and events go through
 * the MQTT repository, and its events set triggers again on the main scope. modeSettingDevices is
 * shared working state: setModeSettingDevices or updateSelectedDevices replaces it and
 * filterDevices narrows it.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean
import com.calverex.sdk.security.bean.armed.BypassDetailBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.calverex.sdk.security.bean.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean
import com.calverex.sdk.security.bean.mqtt.RealModeResult
import com.calverex.sdk.security.bean.setting.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import com.calverex.smart.sdk.ThingSdk
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ArmModeType
import unnamed.AbnormalDeviceFinder
import unnamed.CoverRequestFactory
import unnamed.EmptyLiveData
import unnamed.HomeEvent
import unnamed.OnlineState
import com.calverex.smart.android.base.utils.PreferencesUtil

class ProtectionViewModel : BaseViewModel(), CoroutineScope {

    /**
     * MainScope runs launched coroutines on the main dispatcher, so collectEvents may set LiveData
     * values directly; coroutineContext exposes this scope, so every launch in this class uses it.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // 家庭id
    var homeId = 0L
    /**
     * Holds the last sid passed to setSid; it is only compared there to decide whether the home
     * mode needs a refresh.
     */
    private var currentSid = ""
    // 布撤防模式
    var mode = 0.toString()
    /**
     * Working copy of mode devices. setModeSettingDevices and updateSelectedDevices replace it,
     * filterDevices overwrites it with a narrower list, and collectAbnormalDevices reads it to
     * decide which offline devices count.
     */
    private var modeSettingDevices = arrayListOf<ModeSettingDeviceBean>()
    /**
     * Each dependency is created by its factory object on first access, because the factories are
     * plain () -> T functions that lazy accepts.
     */
    private val zigBeeService by lazy(ZigBeeServiceFactory)
    private val armedRepository by lazy(ArmedRepositoryFactory)
    private val mqttRepository by lazy(MqttRepositoryFactory)
    /**
     * Each trigger carries a request key, either a mode or a fixed label for refreshes. Every
     * setValue runs the matching switchMap below again, but only while its result LiveData has an
     * active observer.
     */
    private val homeModeTrigger = MutableLiveData<String>()
    val modeSettingTrigger = MutableLiveData<String>()
    val deviceModeTrigger = MutableLiveData<String>()
    private val modeInfoTrigger = MutableLiveData<String>()
    val selectedDeviceIds = MutableLiveData<List<String>>()
    private val delayRuleTrigger = MutableLiveData<String>()
    private val gatewayDevicesTrigger = MutableLiveData<String>()
    val homeStates = MutableLiveData<ArrayList<HomeStateBean>>()
    val deviceIdList = arrayListOf<String>()
    // 异常设备
    val abnormalDevices = MutableLiveData<ArrayList<AbnormalDeviceBean>>()
    private val alarmStateTrigger = MutableLiveData<String>()
    // 异常上报
    private val dpAbnormalTrigger = MutableLiveData<String>()
    // 旁路设备
    val bypassTrigger = MutableLiveData<String>()
    // 报警设备是否在线
    val alarmOnline = MutableLiveData<Boolean>()

    /**
     * The arm mode is forwarded only from data the repository's LiveData already holds when
     * switchMap receives it; values it delivers later are not forwarded by this block, and
     * applyHomeMode does the same mapping for them. Modes 0, 1 and 2 map to DISARMED, STAY and
     * AWAY; any other mode leaves the service unchanged.
     */
    val homeModeResult: LiveData<Resource<HomeModeGetBean>> =
        homeModeTrigger.switchMap {
            // A null trigger value yields EmptyLiveData.create() instead of a repository call; the
            // same guard appears in each switchMap below.
            if (it == null) {
                EmptyLiveData.create()
            } else {
                armedRepository.getHomeModeInfo(CoverRequestFactory.getHomeId()).also { live ->
                    live.value?.data?.let {
                        when (it.mode.toInt()) {
                            0 -> zigBeeService.setArmMode(ArmModeType.DISARMED)
                            1 -> zigBeeService.setArmMode(ArmModeType.STAY)
                            2 -> zigBeeService.setArmMode(ArmModeType.AWAY)
                        }
                    }
                }
            }
        }

    /**
     * This and selectedModeDevicesResult make the same repository call from separate triggers, so
     * two mode device lists can be held at once; updateHomeStates reads only this one.
     */
    val modeSettingResult: LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> =
        modeSettingTrigger.switchMap {
            if (it == null) {
                EmptyLiveData.create()
            } else {
                armedRepository.getModeSettingDeviceList(CoverRequestFactory.getHomeId(), it)
            }
        }

    val homeNameResult: LiveData<Resource<String>> = modeInfoTrigger.switchMap {
        if (it == null) {
            EmptyLiveData.create()
        } else {
            armedRepository.getModeInfo(CoverRequestFactory.getHomeId(), it)
        }
    }
    val delayDateResult: LiveData<Resource<ArrayList<DelayDateBean>>> =
        delayRuleTrigger.switchMap {
            if (it == null) {
                EmptyLiveData.create()
            } else {
                armedRepository.getAllDelayTimeRule(CoverRequestFactory.getHomeId())
            }
        }

    // 获取所有网关设备
    val deviceIdsResult: LiveData<Resource<ArrayList<String>>> = gatewayDevicesTrigger.switchMap {
            if (it == null) {
                EmptyLiveData.create()
            } else {
                // If the returned LiveData has no value yet, or its id list is empty, the ZigBee
                // service is set to EMPTY. Example: with value null, data is null, isNullOrEmpty
                // is true, and EMPTY is set.
                armedRepository.getGatewayDeviceIds(CoverRequestFactory.getHomeId()).also {
                    if (it.value?.data.isNullOrEmpty()) {
                        zigBeeService.setArmMode(ArmModeType.EMPTY)
                    }
                }
            }
        }

    val homeInfoResult: LiveData<Resource<HomeInfoBean>> = alarmStateTrigger.switchMap {
            if (it == null) {
                EmptyLiveData.create()
            } else {
                armedRepository.getHomeInfo(CoverRequestFactory.getHomeId())
            }
        }

    /**
     * collectAbnormalDevices reads this result and dpAbnormalResult through .value, so they must
     * be observed and loaded before filterDevices is called, or their devices are left out.
     */
    val bypassDetailResult: LiveData<Resource<ArrayList<BypassDetailBean>>> = bypassTrigger.switchMap {
            if (it != null) {
                armedRepository.getBypassDetail(CoverRequestFactory.getHomeId())
            } else {
                EmptyLiveData.create()
            }
        }

    val dpAbnormalResult: LiveData<Resource<ArrayList<DpAbnormalBean>>> = dpAbnormalTrigger.switchMap {
            if (it != null) {
                armedRepository.checkDpCurrent(CoverRequestFactory.getHomeId())
            } else {
                EmptyLiveData.create()
            }
        }
    // 某个模式可关联的设备
    val selectedModeDevicesResult: LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> =
        deviceModeTrigger.switchMap {
            if (it != null) {
                armedRepository.getModeSettingDeviceList(CoverRequestFactory.getHomeId(), it)
            } else {
                EmptyLiveData.create()
            }
        }

    /**
     * Refreshes the home mode only when the sid changes, so the same sid passed twice in a row
     * gives at most one refresh. It must run on the main thread, because refreshHomeMode uses
     * setValue.
     */
    fun setSid(sid: String) {
        if (currentSid != sid) refreshHomeMode()
        currentSid = sid
    }

    fun setModeSettingDevices(list: ArrayList<ModeSettingDeviceBean>) {
        this.modeSettingDevices = list
    }

    /**
     * Each of the four listener methods keys the call by CoverRequestFactory.getHomeId() at call
     * time, not by the homeId field. If the current home id changes between register and
     * unregister, the repository receives a different key.
     */
    fun registerProtocolListener(listener: ITuyaProtocolListener) {
        mqttRepository.registerProtocolListener(CoverRequestFactory.getHomeId(), listener)
    }

    fun unregisterProtocolListener(listener: ITuyaProtocolListener) {
        mqttRepository.unregisterProtocolListener(CoverRequestFactory.getHomeId(), listener)
    }

    fun registerGatewayListener(listener: ITuyaGatewayListener) {
        mqttRepository.registerGatewayListener(CoverRequestFactory.getHomeId(), listener)
    }

    fun unregisterGatewayListener(listener: ITuyaGatewayListener) {
        mqttRepository.unregisterGatewayListener(CoverRequestFactory.getHomeId(), listener)
    }

    /**
     * Sends deviceId and the requested mode through the MQTT repository with a callback that only
     * logs, so the outcome reaches neither this view model nor its observers.
     */
    fun changeArmMode(deviceId: String, mode: ArmModeStatus) {
        mqttRepository.queryIgnoreDeviceFromGateway(CoverRequestFactory.getHomeId(), deviceId, mode, IgnoreDeviceCallback())
    }

    fun requestModeInfo(mode: String) {
        modeInfoTrigger.value = mode
    }

    fun refreshHomeMode() {
        // A fixed string is enough: MutableLiveData dispatches every setValue even when the value
        // is equal, so each call runs the home mode request again.
        homeModeTrigger.value = "refreshHomeMode"
    }

    // 刷新所有模式延时信息
    fun refreshAllDelayTimeRule() {
        delayRuleTrigger.value = "refreshAllDelayTimeRule"
    }

    // 刷新网关设备
    fun refreshHomeGatewayDevices() {
        gatewayDevicesTrigger.value = "refreshHomeGatewayDevices"
    }

    // 刷新报警信息
    fun refreshHomeAlarmState() {
        alarmStateTrigger.value = "refreshHomeAlarmState"
    }

    // 异常上报
    fun requestDpAbnormal(mode: String) {
        dpAbnormalTrigger.value = mode
    }

    // 请求旁路设备
    fun requestBypass(mode: String) {
        bypassTrigger.value = mode
    }

    fun requestModeSetting(mode: String) {
        modeSettingTrigger.value = mode
    }

    //某个模式可关联的设备
    fun requestDeviceMode(mode: String) {
        deviceModeTrigger.value = mode
    }

    /**
     * Values 1 and 3 count as online. Any other value, null included, marks the alarm offline in
     * both alarmOnline and the ZigBee service.
     */
    fun updateOnlineState(integer: Int?) {
        when (integer) {
            1, 3 -> {
                alarmOnline.value = true
                zigBeeService.setOnlineState(OnlineState.ONLINE)
            }
            else -> {
                alarmOnline.value = false
                zigBeeService.setOnlineState(OnlineState.OFFLINE)
            }
        }
    }

    // 以网关设备初始化状态列表，未选中的模式设备标记为 -2
    fun updateHomeStates() {
        // The old list is emptied in place, so observers still holding it see it empty; the list
        // built below then replaces it.
        if (homeStates.value.isNullOrEmpty()) {
            homeStates.value = arrayListOf()
        } else homeStates.value?.clear()

        // 网关设备列表
        val gatewayDevices = arrayListOf<HomeStateBean>()
        // Every gateway id starts at "-1"; if deviceIdsResult has no data, the new list is empty.
        deviceIdsResult.value?.data?.forEach {
            gatewayDevices.add(HomeStateBean().apply {
                deviceId = it
                state = "-1"
            })
        }
        // 未选中的设备列表
        var modeDevices = arrayListOf<ModeSettingDeviceBean>()
        // Only top-level devices that are not selected for the mode are marked "-2". If data is
        // null, no device is marked.
        modeSettingResult.value?.let { resource ->
            modeDevices = resource.data
                ?.filter { !it.isSub && !it.isSelected } as? ArrayList<ModeSettingDeviceBean> ?: arrayListOf()
        }
        // Example: gateway ids [a, b] and an unselected top-level device b give a at "-1" and b at
        // "-2".
        for (g in gatewayDevices) {
            for (l in modeDevices) if (g.deviceId == l.deviceId) g.state = "-2"
        }
        homeStates.value = gatewayDevices
    }

    /**
     * 根据布撤防结果更新状态
     */

    fun applyStateResults(list: ArrayList<HomeStateBean>?) {
        // Maps each reported state: "failed" to "0", "done" to "1", anything else to "-1". Devices
        // missing from list become "-2", and so does every device when list is null. Example:
        // states for a and b with list [a: done] give a "1" and b "-2". The beans change in place
        // and homeStates.value is not set again, so this call does not notify observers.
        homeStates.value?.forEach { home: HomeStateBean ->
            var find = false
            list?.forEach { new: HomeStateBean ->
                if (home.deviceId == new.deviceId) {
                    // If list holds the same deviceId twice, the later entry's state is kept.
                    home.state = when (new.state) {
                        "failed" -> "0"
                        "done" -> "1"
                        else -> "-1"
                    }
                    find = true
                }
            }
            if (!find) {
                home.state = "-2"
            }
        }
    }

    /**
     * Uses the same state mapping as applyStateResults, but for one device only; other devices
     * keep their state, and an unknown deviceId changes nothing.
     */
    fun updateStageState(item: RealModeResult.DataBean) {
        homeStates.value?.forEach { home: HomeStateBean ->
            if (home.deviceId == item.deviceId) {
                home.state = when (item.stage) {
                    "failed" -> "0"
                    "done" -> "1"
                    else -> "-1"
                }
            }
        }
        // Setting the same list again notifies observers, because the beans were changed in place
        // above.
        homeStates.value = homeStates.value
    }

    // 将布撤防模式同步给 ZigBee 服务
    fun applyHomeMode(bean: HomeModeGetBean?) {
        // A null bean, or a mode outside 0 to 2, leaves the ZigBee arm mode as it is.
        when (bean?.mode?.toInt()) {
            1 -> zigBeeService.setArmMode(ArmModeType.STAY)
            2 -> zigBeeService.setArmMode(ArmModeType.AWAY)
            0 -> zigBeeService.setArmMode(ArmModeType.DISARMED)
        }
    }

    /**
     * Stores the enable and alarm delays under fixed preference keys: mode 1 writes the staying
     * keys, mode 2 the leaving keys, and other modes are skipped. A later bean with the same mode
     * overwrites an earlier one, and a null list writes nothing.
     */
    fun saveDelayTimes(list: ArrayList<DelayDateBean>?) {
        list?.forEach { bean ->
            when (bean.mode.toInt()) {
                1 -> {
                    PreferencesUtil.set("DELAY_STAYING_NORMAL", bean.enableDelayTime)
                    PreferencesUtil.set("DELAY_STAYING_ALARM", bean.alarmDelayTime)
                }
                2 -> {
                    PreferencesUtil.set("DELAY_LEAVING_NORMAL", bean.enableDelayTime)
                    PreferencesUtil.set("DELAY_LEAVING_ALARM", bean.alarmDelayTime)
                }
            }
        }
    }

    /**
     * Modes 1 and 2 share one arm label; any other value returns an empty string.
     */
    fun getModeName(context: Context, modeType: Int): String {
        return when (modeType) {
            0 -> context.getString(R.string.home_security_mode_disarmed)
            1, 2 -> context.getString(R.string.home_security_tab_arm)
            else -> ""
        }
    }

    /**
     * 处理过滤
     */
    fun filterDevices(noticeType: Int) {
        // 撤防时只保留固定设备，否则保留固定或已选中的设备
        modeSettingDevices =
            if (zigBeeService.getArmMode() == ArmModeType.DISARMED) {
                modeSettingDevices.filter { it.isFixed }
            } else {
                modeSettingDevices.filter { it.isFixed || it.isSelected }
            } as ArrayList<ModeSettingDeviceBean>
        // This call comes after the filter because collectAbnormalDevices reads the narrowed
        // modeSettingDevices. Repeated calls keep narrowing that list until setModeSettingDevices
        // or updateSelectedDevices supplies a full one again.
        collectAbnormalDevices(noticeType)
    }

    /**
     * Builds the list in three passes: offline devices, bypass devices and DP abnormal devices.
     * Later entries are added only if list.contains finds no equal AbnormalDeviceBean, so which
     * entries count as duplicates depends on that class's equals.
     */
    private fun collectAbnormalDevices(noticeType: Int) {
        val list = arrayListOf<AbnormalDeviceBean>()
        // 1.过滤出离线设备
        val offlineList = AbnormalDeviceFinder.findOfflineDevices(
            CoverRequestFactory.getHomeId(),
            ThingSdk.getApplication().getString(R.string.hs_device_offline)
        )
        // If modeSettingDevices is empty, no offline device is added, rather than all of them.
        if (offlineList.isNotEmpty()) {
            // 找到当前模式下可关联的离线设备
            if (modeSettingDevices.isNotEmpty()) {
                // Removes each offline device whose id is not in modeSettingDevices, so the finder
                // must return a mutable list. Example: offline [a, c] with mode devices [a, b]
                // keeps only a.
                val iterator = offlineList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    var deviceId = ""
                    for (bean in modeSettingDevices) {
                        if (bean.deviceId == item.deviceId) {
                            deviceId = bean.deviceId
                        }
                    }
                    if (deviceId.isEmpty()) iterator.remove()
                }
                list.addAll(offlineList)
            }
        }
        // 2.过滤旁路设备
        // noticeType 为 0 时不收集旁路设备
        if (noticeType != 0) {
            val bypassList = arrayListOf<AbnormalDeviceBean>()
            // Skipped when there is no bypass data yet or the list is empty; bypass ids from every
            // detail item are merged into tree.
            bypassDetailResult.value?.data?.takeIf { it.isNotEmpty() }?.let {
                val tree = arrayListOf<String>()
                val deviceIds = arrayListOf<String>()
                val allDevices = ThingHomeSdk.getDataInstance().getHomeDeviceList(CoverRequestFactory.getHomeId())
                for (item in it) {
                    if (!item.bypassDeviceIds.isNullOrEmpty()) {
                        tree.addAll(item.bypassDeviceIds)
                    }
                }
                // Device ids from tree.distinct() are kept only if they exist in the home device list.
                for (id in tree.distinct()) {
                    for (deviceBean in allDevices) {
                        if (id == deviceBean.devId) {
                            deviceIds.add(deviceBean.devId)
                        }
                    }
                }
                // An id whose device bean cannot be fetched is left out; each device found gets
                // the abnormal text.
                for (id in deviceIds) {
                    ThingHomeSdk.getDataInstance().getDeviceBean(id)?.also { deviceBean ->
                        bypassList.add(
                            AbnormalDeviceBean(deviceBean.devId,
                                deviceBean.iconUrl,
                                deviceBean.name,
                                ThingSdk.getApplication().getString(R.string.hs_device_abnormal))
                        )
                    }
                }
            }
            // 如果在离线列表中，则不需要重复添加
            for (rt in bypassList) {
                if (!list.contains(rt)) {
                    list.add(rt)
                }
            }
        }
        // 3.DP状态异常设备
        val dpAbnormalList = dpAbnormalResult.value?.data
        // Each DP abnormal entry whose device is found adds one bean, with the entry's info as its
        // text; entries for unknown devices are skipped.
        if (dpAbnormalList.isNullOrEmpty().not()) {
            for (dpAbnormalBean in dpAbnormalList!!) {
                ThingHomeSdk.getDataInstance().getDeviceBean(dpAbnormalBean.devId)?.also { deviceBean ->
                    AbnormalDeviceBean(deviceBean.devId, deviceBean.iconUrl, deviceBean.name, dpAbnormalBean.info)
                        .also {
                            if (!list.contains(it)) list.add(it)
                        }
                }
            }
        }
        // postValue delivers the list on the main thread later, so observers see it, not the
        // caller; a newer post before dispatch replaces this one.
        abnormalDevices.postValue(list)
    }

    /**
     * A null list keeps the current modeSettingDevices but still publishes an empty id list;
     * otherwise the ids of selected top-level devices are published. Example: [a selected, b sub
     * and selected, c unselected] gives [a].
     */
    fun updateSelectedDevices(list: ArrayList<ModeSettingDeviceBean>?) {
        list?.let { setModeSettingDevices(it) }
        val ids = arrayListOf<String>()
        list?.filter { !it.isSub && it.isSelected }?.forEach { ids.add(it.deviceId) }
        selectedDeviceIds.value = ids
    }

    fun collectEvents() {
        // Each call starts another collector on the main scope. The loop runs until the channel
        // closes, and a null channel ends the coroutine at once; triggers can be set here because
        // setValue needs the main thread.
        launch {
            mqttRepository.receiveEvents()?.let { channel ->
                for (event in channel) {
                    // A device-mode event requests again with the mode field as it stands when the
                    // event arrives.
                    when (event) {
                        is HomeEvent.DeviceModeChanged -> requestDeviceMode(mode)
                        is HomeEvent.GatewayDevicesChanged -> refreshHomeGatewayDevices()
                    }
                }
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // Releases both repositories; because they are lazy, one never used before is created here
        // first and then cleared.
        armedRepository.clear()
        mqttRepository.clear()
    }

    /**
     * Only logs the result; neither outcome changes any state of the view model.
     */
    private class IgnoreDeviceCallback : ITuyaResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            L.e("yxxs", "queryIgnoreDeviceFromGateway onSuccess")
        }

        override fun onError(code: String?, error: String?) {
            L.e("yxxs", "queryIgnoreDeviceFromGateway onError  is : $error")
        }

    }

}
