package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The security page's refresh signals, shared by its pages: the camera view was refreshed, or a
 * refresh of it was asked for (each true once set).
 */
class RefreshViewModel : ViewModel() {

    val cameraRefreshed = MutableLiveData<Boolean>()
    val cameraRefreshRequested = MutableLiveData<Boolean>()

    private val refreshing = MutableLiveData<Boolean>()

    /** The page's pull-to-refresh: true while it runs. */
    fun refreshing(): LiveData<Boolean> = refreshing

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }
}
