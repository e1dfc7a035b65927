/*
 * Builds the "share" row on the device detail screen, which shares a group or a single device.
 * onCreate must run first: it sets the shared activity-scoped view model and looks up the optional
 * share service. shouldShow uses both to decide visibility, checking a pack-config switch, admin
 * rights and then the service. When tapped, the row either shares the group with members or opens
 * the device's shared-user page, and both paths first send a logged-out user to login.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.LoginUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sharedevice.api.AbsDeviceShareService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.fenrira_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.launch

/**
 * 设备详情-设备分享
 *
 */
@ArcherCell
class SharedArcherCell  : IArcherCell {
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: DetailItemDeviceInfoBinding

    private val TAG = "SharedArcherCell"
    /**
     * Looked up in onCreate; while it is null, shouldShow returns false and shareDevice's safe
     * call does nothing.
     */
    private var shareService: AbsDeviceShareService? =null

    private var context: Context? =null

    private  var deviceRepository : IDeviceRepository?= null

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * The checks run from cheapest to most costly: the config switch, then admin, then a service
     * call. Example: an admin viewing a group gets isDeviceShared(groupId), while an admin viewing
     * a single device gets isShareable(devId).
     */
    override suspend fun shouldShow(): Boolean {
        //判断是否支持设备共享
        if(PackConfig.getBoolean("disable_device_share",false))
        {
            return false
        }
        //是否是管理员
        if(!viewModel.isAdmin)
        {
            return false
        }

        if(shareService!=null)
        {
            return if(viewModel.isGroup){
                shareService!!.isDeviceShared(viewModel.groupId)
            } else{
                shareService!!.isShareable(viewModel.devId)
            }
        }else
        {

            return false
        }



    }

    override fun onCreate(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        L.e(TAG, "onCreate${viewModel}")
        deviceRepository = viewModel.getDeviceRepository()
        this.context = context
        // The nullable cast leaves the field null when no service is registered, but a registered
        // object of another type would throw here.
        shareService = MicroContext.getService(AbsDeviceShareService::class.java.name) as AbsDeviceShareService?
    }

    override fun bindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        // The title is chosen by whether a groupBean exists, while the click branch below uses
        // isGroup.
        if(viewModel.groupBean != null){
            dataBinding.tvTitle.setText(context.resources.getString(R.string.share_group))
        }else{
            dataBinding.tvTitle.setText(context.resources.getString(com.calverex.smart.base.R.string.share_device))
        }
        dataBinding.root.setOnClickListener {
            StatUtil.reportClick("panel_share_group_or_device", viewModel, viewModel.deviceBean)
            if(viewModel.isGroup)
            {
                //共享群组
                shareDevice()
            }else
            {
                //打开共享用户列表页面
                openSharedUserPage()
            }

        }
        return null
    }

    /**
     * When login is needed, the method returns right after starting login, so no share call is
     * made until the user is signed in.
     */
    protected fun shareDevice(){
        if (LoginUtil.needLogin()) {
            LoginUtil.gotoLogin(context)
            return
        }
        shareService?.shareWithMember(context,viewModel.groupId)
    }

    private fun openSharedUserPage(){
        if (LoginUtil.needLogin()) {
            LoginUtil.gotoLogin(context)
            return
        }
        // Runs in viewModelScope, so the call is cancelled when the view model is cleared rather
        // than when this cell is destroyed.
        viewModel.viewModelScope.launch {
            try {
                shareService?.shareDevice(context,viewModel.devId)
            } catch (e:Exception){
                // Any exception is shown as a tip rather than thrown; the cause message and the
                // message may each be null.
                NetworkErrorHandler.showErrorTip(context, e.cause?.message, e.message)
            }
        }
    }

    override fun createView(parent: ViewGroup): View? {
        return  LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }
}
