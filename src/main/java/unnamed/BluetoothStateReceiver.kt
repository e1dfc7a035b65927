/*
 * Stores the new state from each Bluetooth state-change broadcast in LiveData, which stays null
 * until the first one arrives; observers read it through getStateData, which exposes it read-only.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Hands each change of the phone's Bluetooth state (BluetoothAdapter.STATE_*) to its observers. */
class BluetoothStateReceiver : BroadcastReceiver() {

    private val stateData = MutableLiveData<Int?>()

    fun getStateData(): LiveData<Int?> = stateData

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            // setValue needs the main thread, where onReceive runs unless the receiver was
            // registered with another handler.
            stateData.value = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        }
    }
}
