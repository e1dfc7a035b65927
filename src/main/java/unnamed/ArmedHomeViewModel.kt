package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calverex.sdk.security.bean.DeviceStateBean
import com.calverex.sdk.security.bean.HomeModeGetBean
import com.calverex.sdk.security.enums.ModeType
import com.calverex.security.vas.base.Status
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.tuya.security.armed.listener.ArmedListener
import com.tuya.security.ui.IArmedView
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

/**
 * The security page's arming: the current home's arm mode read from the cloud (ArmedRepository's
 * thing.m.security.home.mode.get) and shown on the bound arm control, and a tapped mode set there
 * (TuyaSecurityBaseSdk's switchArmMode, thing.m.security.home.mode.save), then read again. With the mode, the home's
 * open alarms are read: an open alarm sets alarming, on which the page opens its alarming page. The SOS button's
 * state follows: 0 no home (hidden), 1 no open alarm (a tap offers the SOS alarms), 2 an alarm open (dimmed).
 */
open class ArmedHomeViewModel : ViewModel() {

    /** A countdown of a mode ("1" stay, "2" away, "4" alarm) in seconds; 0 ends it. */
    class Countdown(val mode: String?, val time: Int)

    /** The outcome of arming the home's devices: how many were asked and how many took it. */
    class DeviceArmedState(val listCount: Int, val successCount: Int)

    private val repository = ArmedRepository()
    private var mode = ModeType.UNDEFINE

    private val homeState = MutableLiveData<ArmedState>()
    private val loopData = MutableLiveData<ArrayList<String>>(ArrayList())
    private val countdown = MutableLiveData<Countdown?>()
    private val deviceArmedState = MutableLiveData<DeviceArmedState>()
    private val sosState = MutableLiveData<Int>()
    private val loadStatus = MutableLiveData<Int?>()
    private val alarming = MutableLiveData<Boolean>()
    private val armFailed = MutableLiveData<String>()
    private val loading = MutableLiveData<Boolean>()
    private val refreshFinished = MutableLiveData<Boolean>()
    private val stateObserver = StateObserver()
    private val gateways = ArrayList<DeviceStateBean>()
    private var noGateway = false
    private var abnormalCount = 0

    fun homeState(): LiveData<ArmedState> = homeState
    fun loopData(): LiveData<ArrayList<String>> = loopData
    fun countdown(): LiveData<Countdown?> = countdown
    fun deviceArmedState(): LiveData<DeviceArmedState> = deviceArmedState
    fun sosState(): LiveData<Int> = sosState
    fun loadStatus(): LiveData<Int?> = loadStatus
    fun alarming(): LiveData<Boolean> = alarming
    fun armFailed(): LiveData<String> = armFailed
    fun loading(): LiveData<Boolean> = loading
    fun refreshFinished(): LiveData<Boolean> = refreshFinished
    fun stateObserver(): StateObserver = stateObserver
    fun currentMode(): ModeType = mode

    /** The devices' states in the current mode, as last read with the mode (the failed ones show in the gateway dialog). */
    fun gateways(): ArrayList<DeviceStateBean> = ArrayList(gateways)

    /** Hides the arm control's gateway hint when the current home has no gateway. */
    fun loadGateways() {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L) return
        val ids = repository.getGatewayDeviceIds(homeId).value?.data
        noGateway = ids.isNullOrEmpty()
        if (noGateway && stateObserver.ready) stateObserver.view?.hideGateway()
    }

    /** Shows on the arm control how many of the home's devices report a value that keeps the mode from being set. */
    fun loadModeSettings() {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L) return
        val live = repository.checkDpCurrent(homeId)
        live.observeForever(object : Observer<com.tuya.smart.homearmed.data.bean.Resource<ArrayList<com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean>>> {
            override fun onChanged(value: com.tuya.smart.homearmed.data.bean.Resource<ArrayList<com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean>>) {
                if (value.status == Status.LOADING) return
                live.removeObserver(this)
                if (value.status != Status.SUCCESS) return
                abnormalCount = value.data?.size ?: 0
                if (stateObserver.ready) stateObserver.view?.showAbnormalDeviceCount(abnormalCount)
            }
        })
    }

    fun updateLoopData(list: ArrayList<String>) {
        loopData.value = list
    }

    /** Reads the current home's arm mode and shows it; a failed read ends the refresh. */
    open fun refreshArmedState() {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L) {
            homeState.value = ArmedState.Empty
            sosState.value = 0
            loadStatus.value = 0
            return
        }
        val live = repository.getHomeModeInfo(homeId)
        live.observeForever(object : Observer<com.tuya.smart.homearmed.data.bean.Resource<HomeModeGetBean>> {
            override fun onChanged(value: com.tuya.smart.homearmed.data.bean.Resource<HomeModeGetBean>) {
                if (value.status == Status.LOADING) return
                live.removeObserver(this)
                val bean = value.data
                if (value.status != Status.SUCCESS || bean == null) {
                    homeState.value = ArmedState.Failed
                    refreshFinished.value = true
                    loadStatus.value = 2
                    return
                }
                showMode(bean)
                loadStatus.value = 1
                loadAlarming(homeId)
            }
        })
    }

    /** Whether the home has an open alarm (AlarmRepository's open alarms); turning so opens the alarming page and dims SOS. */
    private fun loadAlarming(homeId: Long) {
        val live = AlarmRepository().getAlarmMessages(homeId)
        live.observeForever(object : Observer<com.tuya.smart.homearmed.data.bean.Resource<ArrayList<com.calverex.security.alarm.bean.AlarmMessageBean>>> {
            override fun onChanged(value: com.tuya.smart.homearmed.data.bean.Resource<ArrayList<com.calverex.security.alarm.bean.AlarmMessageBean>>) {
                if (value.status == Status.LOADING) return
                live.removeObserver(this)
                if (value.status != Status.SUCCESS) return
                val open = !value.data.isNullOrEmpty()
                sosState.value = if (open) 2 else 1
                if (alarming.value != open) alarming.value = open
            }
        })
    }

    /** Shows on the arm control how many devices the stay ("1") and away ("2") modes watch. */
    fun loadDevices() {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L) return
        val counts = IntArray(2)
        listOf("1", "2").forEachIndexed { index, modeValue ->
            val live = repository.getModeSettingDeviceList(homeId, modeValue)
            live.observeForever(object : Observer<com.tuya.smart.homearmed.data.bean.Resource<ArrayList<ModeSettingDeviceBean>>> {
                override fun onChanged(value: com.tuya.smart.homearmed.data.bean.Resource<ArrayList<ModeSettingDeviceBean>>) {
                    if (value.status == Status.LOADING) return
                    live.removeObserver(this)
                    counts[index] = value.data?.count { it.isSelected } ?: 0
                    stateObserver.view?.showModeDeviceCount(counts[0], counts[1])
                }
            })
        }
    }

    /** Sets the current home's arm mode in the cloud; on success it is read again, else the arming failed. */
    fun setMode(target: ModeType) {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L || target == ModeType.UNDEFINE) return
        loading.value = true
        TuyaSecurityBaseSdk.getInstance().getHomeGateway(homeId).switchArmMode(target.value.toString(), null,
            object : ITuyaResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    loading.postValue(false)
                    mode = target
                    deviceArmedState.postValue(DeviceArmedState(0, 0))
                    refreshArmedState()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    loading.postValue(false)
                    armFailed.postValue(errorCode ?: "")
                }
            })
    }

    private fun showMode(bean: HomeModeGetBean) {
        mode = ModeType.values().firstOrNull { it.value.toString() == bean.mode } ?: ModeType.UNDEFINE
        gateways.clear()
        bean.states?.let { gateways.addAll(it) }
        val view = stateObserver.view ?: return
        when (mode) {
            ModeType.MODE_DISARMED -> view.showDisarm()
            ModeType.UNDEFINE -> view.showCancel()
            else -> view.showArm(mode, 0, 0)
        }
    }

    /** Binds the page's arm control: its taps set the mode; it is let go with the page. */
    inner class StateObserver : DefaultLifecycleObserver, ArmedListener {
        var view: IArmedView? = null
            private set

        fun bind(armedView: IArmedView) {
            view = armedView
            armedView.setArmedListener(this)
        }

        /** The newest page's name for [bind]. */
        fun attachFragment(armedView: IArmedView) = bind(armedView)

        /** Whether the control's views are made; what was loaded before shows then. */
        var ready = false
            private set

        override fun onArmedViewsReady() {
            ready = true
            if (noGateway) view?.hideGateway()
            if (abnormalCount > 0) view?.showAbnormalDeviceCount(abnormalCount)
            refreshArmedState()
        }

        override fun onModeSelected(modeType: ModeType) {
            setMode(modeType)
        }

        override fun onBypassResult(goOn: Boolean, modeType: ModeType) {
            if (goOn) setMode(modeType)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            ready = false
            view = null
        }
    }

    override fun onCleared() {
        repository.clear()
    }
}
