package unnamed

import com.calverex.security.base.adapter.entity.MultiItemEntity
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.homearmed.protection.adapter.ArmedModeContactsAdapter
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean

/**
 * The home security screens' list adapters. A contact list's type is 0 for the settings' list and 1
 * for the editing list; the bypass page lists abnormal devices; the SOS page its alarm messages.
 */
object DevicesAdapterFactory {

    @JvmStatic
    fun create(viewType: Int, contacts: ArrayList<EmergencyContactBean>): ArmedModeContactsAdapter =
        ArmedModeContactsAdapter(viewType, contacts)

    @JvmStatic
    fun createAdapter(viewType: Int, contacts: ArrayList<EmergencyContactBean>): ArmedModeContactsAdapter =
        create(viewType, contacts)

    @JvmStatic
    fun create(messages: ArrayList<MultiItemEntity>): AlarmExpendMsgAdapter = AlarmExpendMsgAdapter(messages)

    @JvmStatic
    fun createBypassAdapter(devices: ArrayList<AbnormalDeviceBean>): BypassDevicesAdapter = BypassDevicesAdapter(devices)
}
