package unnamed

import android.view.View
import android.widget.TextView
import com.calverex.sdk.security.bean.setting.ModeSettingItemBean
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.base.adapter.BaseViewHolder
import com.tuya.security.armde_ui.R
import com.tuya.security.ui.bean.SecurityModeListMultiBean

/**
 * The older security app's mode device rows: a gateway's name (its child click view, the row's
 * root) and under it each of its devices (child click views too, tagged with their index), each
 * marked while selected.
 */
class SecurityModeDeviceListAdapter(data: ArrayList<SecurityModeListMultiBean<ModeSettingItemBean>>) :
    BaseQuickAdapter<SecurityModeListMultiBean<ModeSettingItemBean>, BaseViewHolder>(R.layout.armed_mode_device_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: SecurityModeListMultiBean<ModeSettingItemBean>) {
        val gateway = item.data ?: return
        helper.setText(R.id.protection_item_root_view, mark(gateway))
        helper.addOnClickListener(R.id.protection_item_root_view)
        val box = helper.getView<android.widget.LinearLayout>(R.id.protection_item_sub_list)
        box.removeAllViews()
        gateway.subDevices.orEmpty().forEachIndexed { index, device ->
            val row = View.inflate(box.context, R.layout.armed_mode_device_list_sub_item, null) as TextView
            row.text = mark(device)
            row.tag = index
            row.setOnClickListener { view ->
                onItemChildClickListener?.onItemChildClick(this, view, helper.bindingAdapterPosition - headerLayoutCount)
            }
            box.addView(row)
        }
    }

    private fun mark(device: ModeSettingItemBean): String = (if (device.isSelectState) "\u2611 " else "\u2610 ") + device.name
}
