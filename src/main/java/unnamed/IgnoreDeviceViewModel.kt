package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.armlib.security.ThingSecuritySdk
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.sdk.security.enums.ModeType
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.ui.bean.IgnoreDeviceBean

/**
 * The bypass page's devices: the mode's devices that are not ready to arm, from the security SDK, for the
 * home that the security data service names (0 when it names none).
 */
class IgnoreDeviceViewModel : ViewModel() {

    private val ignoreDevices = MutableLiveData<List<IgnoreDeviceBean?>>()
    private var mode: ModeType = ModeType.MODE_AWAY
    private var homeId = 0L

    fun setMode(mode: ModeType) {
        this.mode = mode
    }

    fun initialize() {
        val service = MicroContext.findService<AbsSecurityDataService>(AbsSecurityDataService::class.java.name)
        homeId = service?.getDataCallback()?.homeId ?: 0
    }

    fun getRequestParams(): Pair<Long, ModeType> = homeId to mode

    fun getIgnoreDevices(): LiveData<List<IgnoreDeviceBean?>> = ignoreDevices

    /** A failure leaves the list as it is. */
    fun loadIgnoreDevices(params: Pair<Long, ModeType>) {
        ThingSecuritySdk.getInstance().getIrregularDevicesByMode(params.first, params.second,
            object : IThingSecurityResultCallback<ArrayList<String>> {
                override fun onSuccess(ids: ArrayList<String>?) {
                    ignoreDevices.postValue(ids.orEmpty().map { id ->
                        ThingHomeSdk.getDataInstance().getDeviceBean(id)?.run { IgnoreDeviceBean(iconUrl, name) }
                    })
                }

                override fun onFailure(code: String?, message: String?) {
                }
            })
    }
}
