package unnamed

import android.bluetooth.BluetoothManager
import android.content.Context

/** Whether the phone's Bluetooth is on (written from the reset pages' calls). */
object BluetoothUtil {

    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.isEnabled == true

    @JvmStatic
    fun isBluetoothEnabled(context: Context): Boolean = isEnabled(context)
}
