package unnamed

import android.content.Context
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.base.adapter.BaseViewHolder
import com.tuya.security.ui.bean.AbnormalDeviceUIBean

/** The older security app's abnormal device rows: each shows the device's name. */
class AbnormalDeviceAdapter(
    val context: Context,
    data: ArrayList<AbnormalDeviceUIBean>
) : BaseQuickAdapter<AbnormalDeviceUIBean, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    override fun convert(helper: BaseViewHolder, item: AbnormalDeviceUIBean) {
        helper.setText(android.R.id.text1, item.deviceName)
    }
}
