/*
 * Holds one LiveData of offline-device rows for the current home. initialize must run before
 * getAbnormalDevices or loadAbnormalDevices, which otherwise throw on the uninitialised lateinit
 * field. Repeat calls keep the same LiveData and its observers.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.security.ui.bean.AbnormalDeviceUIBean

/** The older security app's abnormal devices: the current home's devices that are offline. */
class AbnormalDeviceViewModel : ViewModel() {

    private lateinit var abnormalDevices: MutableLiveData<List<AbnormalDeviceUIBean>>

    fun initialize() {
        if (!::abnormalDevices.isInitialized) {
            abnormalDevices = MutableLiveData()
        }
    }

    fun getAbnormalDevices(): LiveData<List<AbnormalDeviceUIBean>> = abnormalDevices

    fun loadAbnormalDevices() {
        // Each load replaces the whole list, with an empty notice and false as every row's last
        // argument; setting value directly requires the main thread.
        abnormalDevices.value = AbnormalDeviceFinder.findOfflineDevices(CoverRequestFactory.getHomeId(), "")
            .map { AbnormalDeviceUIBean(it.deviceId, it.iconUrl, it.deviceName, false) }
    }
}
