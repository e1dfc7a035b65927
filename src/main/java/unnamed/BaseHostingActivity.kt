package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.security.vas.setting.hosting.camera.BaseHostingCameraActivity
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean

/**
 * The older hosted devices' list page: the hosting package's sections with the devices it hosts, a tip bar over
 * them, a title and a text button on the toolbar; the list is loaded again each time the page shows.
 */
abstract class BaseHostingActivity : BaseHostingCameraActivity() {

    abstract fun updateTipVisibility()

    abstract fun getRightText(): String

    abstract fun getTitleText(): String

    abstract fun onRightClick()

    abstract fun onRefresh()

    override fun refreshData() {
        if (content.findViewById<View>(R.id.ll_tip) == null) {
            content.addView(LinearLayout(this).apply {
                id = R.id.ll_tip
                addView(TextView(context).apply { text = getTitleText() })
            }, 1)
            updateTipVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun filterDevices(data: ArrayList<HostingMutableDeviceBean>?): List<HostingMutableDeviceBean>? = data

    override fun getToolbarTitle(): String = getTitleText()

    override fun isMultiSelect(): Boolean = false

    override fun setupToolbar(toolbar: ActivityToolBar) {
        toolbar.setRightText(getRightText())
        toolbar.setsetRightTextOnClickListener { onRightClick() }
    }
}
