package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The security page's refresh signals, shared by its pages: the camera view was refreshed, or a
 * refresh of it was asked for (each true once set).
 */
class RefreshViewModel : ViewModel() {

    val cameraRefreshed = MutableLiveData<Boolean>()
    val cameraRefreshRequested = MutableLiveData<Boolean>()
}
