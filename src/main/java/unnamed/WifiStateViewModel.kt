package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The phone's Wi-Fi state for the older activator kit's WifiReceiver (com.tuya.smart.activator.ui.kit.receiver):
 * 0 Wi-Fi off, 1 on but not connected, 2 connected with a saved password for the network, 3 connected
 * without one.
 */
class WifiStateViewModel : ViewModel() {

    val wifiStatusData = MutableLiveData<Int>()
}
