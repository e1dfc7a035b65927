package unnamed

import com.tuya.security.ui.bean.IgnoreDeviceBean

/** The bypass page's devices: the same rows as the bypass dialog's, set with setNewData. */
class IgnoreDevicesAdapter(rows: ArrayList<IgnoreDeviceBean?>) : IgnoreDeviceDialogAdapter(rows) {

    fun setNewData(list: List<IgnoreDeviceBean?>) = submitList(list)
}
