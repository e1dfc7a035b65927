package unnamed

import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.homearmed.protection.adapter.ArmedModeContactsAdapter
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean

/**
 * The home security screens' list adapters. A contact list's type is 0 for the settings' list and 1
 * for the editing list; the bypass page lists abnormal devices.
 */
object DevicesAdapterFactory {

    @JvmStatic
    fun create(viewType: Int, contacts: ArrayList<EmergencyContactBean>): ArmedModeContactsAdapter =
        ArmedModeContactsAdapter(viewType, contacts)

    @JvmStatic
    fun createAdapter(viewType: Int, contacts: ArrayList<EmergencyContactBean>): ArmedModeContactsAdapter =
        create(viewType, contacts)

    @JvmStatic
    fun createBypassAdapter(devices: ArrayList<AbnormalDeviceBean>): BypassDevicesAdapter = BypassDevicesAdapter(devices)
}
