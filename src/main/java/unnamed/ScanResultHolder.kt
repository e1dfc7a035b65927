package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/** The devices that the pairing progress page's scan finds, one after the other. */
object ScanResultHolder {

    private val scanData = MutableLiveData<ThingActivatorScanDeviceBean>()

    @JvmStatic
    fun getScanLiveData(): LiveData<ThingActivatorScanDeviceBean> = scanData

    fun post(bean: ThingActivatorScanDeviceBean) = scanData.postValue(bean)
}
