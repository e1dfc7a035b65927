package unnamed

import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.base.adapter.BaseViewHolder
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.ModeSettingDeviceTypeBean

/**
 * The list adapter of a security mode's devices (the mode device list page): a row a
 * [ModeSettingDeviceTypeBean] of its type: the tip above the list, a gateway and its devices, each
 * with its check (a tap on a gateway or device row goes to the page), and the end of a gateway's group.
 */
object DeviceListAdapterFactory {

    @JvmStatic
    fun create(devices: ArrayList<ModeSettingDeviceTypeBean>): BaseQuickAdapter<ModeSettingDeviceTypeBean, BaseViewHolder> =
        ModeDevicesAdapter(devices)

    private class ModeDevicesAdapter(devices: List<ModeSettingDeviceTypeBean>) :
        BaseQuickAdapter<ModeSettingDeviceTypeBean, BaseViewHolder>(R.layout.protection_item_mode_device, devices) {

        override fun getDefItemViewType(position: Int): Int = data[position].itemType

        override fun convert(helper: BaseViewHolder, item: ModeSettingDeviceTypeBean) {
            val type = item.itemType
            val name = when (type) {
                ModeSettingDeviceTypeBean.topTypeTip -> helper.itemView.context.getString(R.string.hs_mode_setting_device_tips)
                ModeSettingDeviceTypeBean.topType -> item.productName
                ModeSettingDeviceTypeBean.middleType -> item.deviceName
                else -> ""
            }
            helper.setText(R.id.protection_mode_device_name_tv, name)
            helper.setGone(R.id.protection_mode_device_name_tv, type != ModeSettingDeviceTypeBean.bottomType)
            val device = type == ModeSettingDeviceTypeBean.topType || type == ModeSettingDeviceTypeBean.middleType
            helper.setGone(R.id.protection_mode_device_check_iv, device)
            if (device) {
                helper.setImageResource(R.id.protection_mode_device_check_iv,
                    if (item.isCheck) R.drawable.protection_ic_device_checked else R.drawable.protection_ic_device_unchecked)
                helper.itemView.alpha = if (item.isFixed) 0.5f else 1f
                helper.addOnClickListener(R.id.protection_mode_device_row)
            }
        }
    }
}
