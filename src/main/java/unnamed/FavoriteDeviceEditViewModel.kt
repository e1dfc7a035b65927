/*
 * Exposes loading, results and errors as LiveData for the edit page. Each request runs in
 * viewModelScope, so it ends with the model. loading is true only while the repository call is
 * waiting.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.security.quick_device.repository.DeviceRepository
import com.calverex.security.vas.base.Status
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import kotlinx.coroutines.launch

/**
 * The favourite device edit page's model: loads the home's devices when the page is given none,
 * and saves the chosen favourites, in their order, to the cloud.
 */
class FavoriteDeviceEditViewModel : ViewModel() {

    private val repository = DeviceRepository()

    val toastMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val saveSuccess = MutableLiveData<Boolean>()
    val deviceList = MutableLiveData<List<SecurityDeviceUiBean>>()

    fun fetchDevices() {
        viewModelScope.launch {
            loading.value = true
            val devices = repository.loadSecurityDevices()
            loading.value = false
            if (devices.status == Status.SUCCESS) {
                deviceList.value = devices.data
            } else {
                // The toast shows the error message, or the error code when there is no message.
                toastMessage.value = devices.errorMsg ?: devices.errorCode
            }
        }
    }

    fun saveFavorites(favorites: List<SecurityDeviceUiBean>) {
        viewModelScope.launch {
            loading.value = true
            // Favourites are sent as their device ids joined by commas in list order: devices a
            // then b give "a,b".
            val saved = repository.saveFavorite(favorites.joinToString(",") { it.device.devId })
            loading.value = false
            // Success needs both a SUCCESS status and data equal to true; anything else shows the
            // error toast.
            if (saved.status == Status.SUCCESS && saved.data == true) {
                saveSuccess.value = true
            } else {
                toastMessage.value = saved.errorMsg ?: saved.errorCode
            }
        }
    }
}
