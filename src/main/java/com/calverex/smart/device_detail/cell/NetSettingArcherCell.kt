/*
 * Adds a network-setting row to the device detail screen through the IArcherCell contract. The row
 * is shown only to an admin of a non-shared device whose attribute bits carry 0x1000, and only
 * when the pack configuration enables it. onCreate must run first: it fetches the activity-scoped
 * DeviceDetailViewModel and stores the context that the tip dialog later needs. A click reports a
 * stat event, re-checks restriction and admin rights, then routes to the network-setting
 * microservice, which is found by name.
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
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.device.net.usecase.api.service.IAbsNetSettingService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.utils.showTipDialog
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell
class NetSettingArcherCell : IArcherCell {
    lateinit var viewModel : DeviceDetailViewModel
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    lateinit var mContext: Context

    val tag = "DeviceInfoArcherCell"


    /**
     * Each guard returns false on its own, so the row appears only when all six pass; a null bean
     * stops the checks before any of its fields is read.
     */
    override suspend fun shouldShow(): Boolean {
        val bean = viewModel.getDeviceBean5()
        if (bean == null) {
            return false
        }
        if (!viewModel.isAdmin) {
            return false
        }
        if (bean.isShare) {
            return false
        }
        if (isThirdPartMatter(bean)) {
            return false
        }
        // the device must carry the 0x1000 attribute flag
        if ((bean.devAttribute and 0x1000L) == 0L) {
            return false
        }
        if (!PackConfig.getBoolean("open_device_network", true)) {
            return false
        }
        return true
    }

    override fun onCreate(context: Context?) {
        // A null or non-AppCompatActivity context throws at this cast, before mContext is
        // assigned.
        this.viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(tag, "onCreate${viewModel}")
        // Read by onSettingClick, which casts it to Activity to show the tip dialog.
        this.mContext = context
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun bindView(view: View): IThingBaseData? {
        val cell = this
        val context = view.context;
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.tvTitle.text = context.getString(R.string.net_setting)
        // The bound row view and the clicked view are both passed on; routing takes its context
        // from the bound row.
        dataBinding.root.setOnClickListener { clickedView ->
            onSettingClick(cell, view, clickedView)
        }

        return null;
    }

    override fun createView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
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

    /**
     * Restriction is checked before admin rights: a restricted user gets the tip dialog, and a
     * non-admin returns silently, even though shouldShow already hides the row from non-admins.
     */
    private fun onSettingClick(cell: NetSettingArcherCell, v: View, view: View) {
        StatUtil.reportEvent("net_setting", cell.viewModel, cell.viewModel.getDeviceBean5())
        if(cell.viewModel.isAdminRestricted()){
            showTipDialog(cell.mContext as Activity)
            return
        }
        if(!cell.viewModel.isAdmin){
            return
        }
        // The service is looked up by name and cast to the abstract implementation; if either the
        // service or devId is null, the chained lets skip routing with no feedback to the user.
        val microService: IAbsNetSettingService? = MicroServiceManager.getInstance()
            .findService("com.calverex.smart.device.net.AbsNetSettingService") as AbsNetSettingService?
        cell.viewModel.devId?.let { devId ->
            microService?.let { microService ->
                microService.routeNetSetting(v.context, devId, object :
                    RouteCallBack {
                    // Only failures reach this callback; the code and message are logged under the
                    // cell's tag.
                    override fun onFail(code: Int, msg: String) {
                        LogUtil.debug(cell.tag, "code=$code=msg=$msg")
                    }
                })
            }
        }
    }
}
