package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The home page menu's entrances and whether the current home has each: the gateway, security,
 * energy and camera preview ("ipc") entrances of the page's header. All start off.
 */
object HomeMenuManager {
    val data: Map<String, MutableLiveData<Boolean>> =
        listOf("gateway", "security", "energy", "ipc").associateWith { MutableLiveData(false) }
}
