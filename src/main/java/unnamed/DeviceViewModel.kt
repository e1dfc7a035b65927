package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.security.quick_device.repository.DeviceRepository
import com.calverex.security.vas.base.Status
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.launch

/**
 * The security page's device cards: the current home's favourite devices in their order, or, while
 * it has none ([favoriteEmpty]), its devices as they come.
 */
class DeviceViewModel : ViewModel() {

    private val repository = DeviceRepository()

    val deviceList = MutableLiveData<List<DeviceBean>>()
    val favoriteEmpty = MutableLiveData<Boolean>()

    fun refreshDevices() {
        viewModelScope.launch {
            val devices = repository.loadSecurityDevices()
            if (devices.status != Status.SUCCESS) {
                return@launch
            }
            val all = devices.data.orEmpty()
            val favorites = all.filter { it.isFavorite }
            DeviceFlags.setFavorites(favorites.map { it.device.devId })
            favoriteEmpty.value = favorites.isEmpty()
            deviceList.value = (if (favorites.isEmpty()) all else favorites).map { it.device }
        }
    }
}
