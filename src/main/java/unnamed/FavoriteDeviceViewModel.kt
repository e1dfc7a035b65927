/*
 * Builds the security page's device list by joining the cloud favourites to the current home's
 * devices, and publishes it to the page through LiveData. loadSecurityDevices is a repository
 * extension that returns early when the favourites call fails, and otherwise gives each home
 * device its saved order. The view model runs it in its own coroutine scope and posts either the
 * list or an error text for a toast. Callers observe getDeviceListData and getToastMessage and
 * then call loadDevices; each call starts a new load.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.security.arm.link.api.AbsThingSecurityArmSocket
import com.calverex.security.quick_device.repository.DeviceRepository
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.Status
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import kotlinx.coroutines.launch

/**
 * The security page's devices: the current home's devices (less the hidden categories), its
 * favourites from the cloud first in their saved order, then the others in the home's order.
 */
internal suspend fun DeviceRepository.loadSecurityDevices(): Resource<List<SecurityDeviceUiBean>> {
    val favorites = getFavoriteDeviceList()
    // Any status other than success ends the load with the favourites' error code and message, so
    // no list is built without the favourites.
    if (favorites.status != Status.SUCCESS) {
        return Resource.error(favorites.errorCode, favorites.errorMsg)
    }
    // Only entries with favorite == 1 count, and associate keeps the last order if a device id
    // repeats: (d1, favorite 1, order 3) and (d2, favorite 0, order 1) give {d1 → 3}.
    val orders = favorites.data.orEmpty().filter { it.favorite == 1 }.associate { it.deviceId to it.order }
    // The home id comes from the security arm service's current home; with no service or no home
    // it is 0L, and the device list is read for that id.
    val homeId = MicroContext.getService<MicroService>(AbsThingSecurityArmSocket::class.java.name)
        ?.let { (it as AbsThingSecurityArmSocket).getCurrentHome()?.getId() } ?: 0L
    val devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).orEmpty()
        .filter { !DeviceCategoryFilter.isHidden(it.deviceCategory) }
        .map { device ->
            val order = orders[device.devId]
            // A device without a saved order is not a favourite and gets Int.MAX_VALUE as its
            // order.
            SecurityDeviceUiBean(device, order != null, order ?: Int.MAX_VALUE)
        }
    // sortedBy is stable, so favourites with equal orders keep the home's order, and the others
    // keep it too: home [a, b, c] with orders {c → 1, a → 2} gives [c, a, b].
    return Resource.success(devices.filter { it.isFavorite }.sortedBy { it.order } + devices.filter { !it.isFavorite })
}

/** The favourite device list page's model: the home's devices, favourites first. */
class FavoriteDeviceViewModel : ViewModel() {

    private val repository = DeviceRepository()
    private val deviceListData = MutableLiveData<List<SecurityDeviceUiBean>>()
    private val toastMessage = MutableLiveData<String>()

    fun getDeviceListData(): LiveData<List<SecurityDeviceUiBean>> = deviceListData

    fun getToastMessage(): LiveData<String> = toastMessage

    fun loadDevices() {
        // viewModelScope dispatches on the main thread, so the LiveData values can be set
        // directly, and the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            val devices = repository.loadSecurityDevices()
            if (devices.status == Status.SUCCESS) {
                deviceListData.value = devices.data
            } else {
                // The message is preferred; the code is the fallback when there is no message.
                toastMessage.value = devices.errorMsg ?: devices.errorCode
            }
        }
    }
}
