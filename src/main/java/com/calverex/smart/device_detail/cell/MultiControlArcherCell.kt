/*
 * Adds a tappable multi-control row to the device detail screen through the IArcherCell contract.
 * onCreate must run first, because it fetches the activity-scoped DeviceDetailViewModel that
 * shouldShow, bindView and the click path all read. shouldShow hides the row when there is no
 * device bean, when isThirdPartMatter matches the bean, or when the plugin service is missing or
 * reports the plugin offline. A click reports a stat event, then either shows the tip dialog or
 * asks the plugin service to refresh its panel.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.control.plug.api.IPluginControlService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.utils.showTipDialog
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

@ArcherCell
class MultiControlArcherCell : IArcherCell {
    lateinit var viewModel : DeviceDetailViewModel
    lateinit var dataBinding: DetailItemDeviceInfoBinding

    private var context: Context? = null

    private val tag = "DeviceInfoArcherCell"

    /**
     * Looked up once, on first access, by the interface's class name; a null result makes
     * shouldShow return false and makes openPanel do nothing on the unrestricted path.
     */
    val service: IPluginControlService? by lazy {
        MicroServiceManager.getInstance().findService(IPluginControlService::class.java.name) as IPluginControlService?
    }

    override suspend fun shouldShow(): Boolean {
        val bean = viewModel.getDeviceBean5() ?: return false
        if (isThirdPartMatter(bean)) {
            return false
        }

        return service?.isPluginOnline(bean.devId) ?: false
    }

    override fun onCreate(context: Context?) {
        // Casting to AppCompatActivity scopes the view model to the hosting activity, so this cell
        // shares one instance with other cells on the same screen; a null or non-AppCompatActivity
        // context throws here.
        this.viewModel =
            ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)

        // Kept for openPanel, which force-unwraps it and casts it to Activity for the dialog.
        this.context = context
        L.e(tag, "onCreate$viewModel")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun bindView(view: View): IThingBaseData? {
        val cell = this
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.tvTitle.text = context.resources.getString(R.string.multi_control)
        dataBinding.root.setOnClickListener {
            handleClick(cell, it)
        }
        return null
    }

    override fun createView(parent: ViewGroup): View? {
        // attachToRoot is false, so the inflated row is not added to parent here.
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun handleClick(cell: MultiControlArcherCell, it: View?) {
        StatUtil.reportEvent(
            "bind_multi_control_link",
            cell.viewModel,
            cell.viewModel.getDeviceBean5()
        )
        cell.openPanel()
    }

    /**
     * The restriction check comes first, so a restricted user only sees the tip dialog; a null
     * devId is passed on as an empty string rather than skipping the call.
     */
    protected fun openPanel() {
        if (viewModel.isAdminRestricted()) {
            showTipDialog(context!! as Activity)
        } else {
            service?.refreshPluginPanel(
                context!!,
                viewModel.devId ?: ""
            )
        }
    }

}
