package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The devices that the bind-success page shows (missing in the first commit, written from its
 * callers): those a pairing bound and those the cloud refused (limit beans). [shown] changes each
 * time the lists are shown afresh, so the page redraws them.
 */
class BindDeviceManager private constructor() {

    var devList: MutableList<DeviceBean>? = null
        private set

    var failureList: MutableList<ThingDeviceActiveLimitBean>? = null
        private set

    val shown = MutableLiveData<Unit>()

    fun setDevices(devices: List<DeviceBean>?, failures: List<ThingDeviceActiveLimitBean>?) {
        devList = devices?.let { ArrayList(it) }
        failureList = failures?.let { ArrayList(it) }
        if (Looper.myLooper() == Looper.getMainLooper()) shown.value = Unit else shown.postValue(Unit)
    }

    /** A device bound later in the session joins the bound ones, once. */
    fun addResult(device: DeviceBean?) {
        if (device == null) return
        val list = devList ?: ArrayList<DeviceBean>().also { devList = it }
        if (list.none { it.devId == device.devId }) list.add(device)
    }

    fun clear() {
        devList = null
        failureList = null
    }

    companion object {
        private val instance = BindDeviceManager()

        @JvmStatic
        fun getInstance(): BindDeviceManager = instance
    }
}
