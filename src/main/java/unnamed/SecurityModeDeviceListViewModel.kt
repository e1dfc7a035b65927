/*
 * Groups the answer of getDeviceList into gateway rows kept in deviceList, in the order each
 * gateway is first met. The page then toggles devices through changeSelectState, which edits those
 * same beans in place, and saveMode reads their select states back from them. Every request goes
 * through once, so each call reacts only to its first finished answer, and onCleared releases the
 * repository. A save's Resource is handed on unchanged through getSaveResult.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.security.bean.setting.ModeSettingItemBean
import com.calverex.sdk.security.enums.ModeType
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.security.ui.bean.SecurityModeListMultiBean
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.ModeSettingRepository
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

/**
 * The older security app's mode devices: the home's devices from the cloud (ModeSettingRepository),
 * one row a gateway (a device's parent in the home's device cache, else the device itself) with its
 * devices, each selected when the mode watches it and selectable unless fixed. A save sends each
 * selected gateway with its selected devices; one with nothing selected is refused (check false).
 */
class SecurityModeDeviceListViewModel : ViewModel() {

    private val repository = ModeSettingRepository()
    private val deviceList = MutableLiveData<List<SecurityModeListMultiBean<ModeSettingItemBean>>>()
    private val saveResult = MutableLiveData<Resource<Boolean>>()
    private val checkResult = MutableLiveData<Boolean>()
    private val showIpcDialog = MutableLiveData<Boolean>()

    fun getDeviceList(): LiveData<List<SecurityModeListMultiBean<ModeSettingItemBean>>> = deviceList

    fun getSaveResult(): LiveData<Resource<Boolean>> = saveResult

    fun getCheckResult(): LiveData<Boolean> = checkResult

    fun getShowIpcDialog(): LiveData<Boolean> = showIpcDialog

    fun getCurrentMode(): ModeType = securityArmMode()

    fun loadDevices(mode: ModeType) {
        // The mode's numeric value goes to the cloud as a string; a null answer.data is read as no
        // devices and publishes an empty list.
        repository.getDeviceList(CoverRequestFactory.homeId(), mode.value.toString()).once { answer ->
            val groups = LinkedHashMap<String, ModeSettingItemBean>()
            val devices = answer.data ?: arrayListOf()
            for (device in devices) {
                // A device unknown to the home cache, or one with a null parent id, is grouped
                // under its own id.
                val key = ThingHomeSdk.getDataInstance().getDeviceBean(device.deviceId)?.getParentId() ?: device.deviceId
                // The gateway bean is built only the first time its key appears. A gateway that is
                // itself in the answer lends its name, icon, selection and fixed flag; otherwise
                // the name comes from the home cache and it starts unselected but selectable.
                val gateway = groups.getOrPut(key) {
                    val own = devices.firstOrNull { it.deviceId == key }
                    ModeSettingItemBean().apply {
                        deviceId = key
                        name = own?.name ?: ThingHomeSdk.getDataInstance().getDeviceBean(key)?.name
                        icon = own?.icon
                        setSelectState(own?.isSelected == true)
                        setAllowSelect(own?.isFixed != true)
                        subDevices = ArrayList()
                    }
                }
                // A device that is its own gateway is not listed under itself. Example: answer [G,
                // S1, S2] with S1 and S2 parented to G gives one row G with [S1, S2]; a device D
                // with no parent gives a row D with no sub devices.
                if (device.deviceId != key) {
                    gateway.subDevices.add(ModeSettingItemBean().apply {
                        deviceId = device.deviceId
                        // The custom name wins unless it is null or empty.
                        name = if (device.customName.isNullOrEmpty()) device.name else device.customName
                        icon = device.icon
                        setSelectState(device.isSelected)
                        setAllowSelect(!device.isFixed)
                    })
                }
            }
            // Each row is the parent kind of SecurityModeListMultiBean; sub devices stay inside
            // the row's bean rather than becoming rows.
            deviceList.value = ArrayList(groups.values.map {
                SecurityModeListMultiBean<ModeSettingItemBean>(SecurityModeListMultiBean.PATENT).apply { data = it }
            })
        }
    }

    /** Picks or drops the row's device at the index; picking one picks its gateway too. */
    fun changeSelectState(position: Int, index: Int, mode: ModeType, callback: () -> Unit) {
        // No list yet, an out-of-range position or index, or a row without sub devices does
        // nothing and skips the callback.
        val gateway = deviceList.value?.getOrNull(position)?.data ?: return
        val device = gateway.subDevices?.getOrNull(index) ?: return
        // A fixed device is not toggled and the callback is not run.
        if (!device.isAllowSelect) {
            return
        }
        device.setSelectState(!device.isSelectState)
        // Dropping the last selected device leaves the gateway selected, so saveMode still sends
        // that gateway with an empty device list.
        if (device.isSelectState) {
            gateway.setSelectState(true)
        }
        // The beans change in place and deviceList is not re-posted, so this callback is what
        // tells the page to redraw.
        callback()
    }

    fun saveMode(mode: ModeType) {
        val settings = ArrayList<SaveModeSettingBean>()
        // Only selected gateways are sent, each with the ids of its selected sub devices.
        deviceList.value?.mapNotNull { it.data }?.filter { it.isSelectState }?.forEach { gateway ->
            settings.add(SaveModeSettingBean().apply {
                gatewayId = gateway.deviceId
                deviceIds = ArrayList(gateway.subDevices.orEmpty().filter { it.isSelectState }.map { it.deviceId })
            })
        }
        if (settings.isEmpty()) {
            checkResult.value = false
            return
        }
        // Published once the request stops loading, success and failure alike.
        repository.saveDeviceList(CoverRequestFactory.homeId(), mode.value.toString(), settings).once {
            saveResult.value = it
        }
    }

    override fun onCleared() {
        repository.release()
    }
}
