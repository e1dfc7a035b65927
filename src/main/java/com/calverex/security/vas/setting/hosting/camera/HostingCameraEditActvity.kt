/*
 * Lets the user choose several hosting devices in a list and save them through the view model.
 * refreshData asks the view model for data, and filterDevices narrows each delivered list by item
 * type according to the showIpcOnly intent extra. The toolbar's save icon runs saveDevices, which
 * sends items of type 2 or 4 as a JSON array. On success it closes this screen and any open
 * HostingCameraActivity.
 */
package com.calverex.security.vas.setting.hosting.camera

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.security.vas.R
import com.calverex.security.vas.setting.hosting.camera.bean.HosingDeviceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.smart.utils.ToastUtil

/**
 * 视频托管摄像头编辑
 */
class HostingCameraEditActvity : BaseHostingCameraActivity() {

    companion object {}

    override fun refreshData() {
        viewModel.fetchMutableHomeData()
    }

    override fun filterDevices(data: ArrayList<HostingMutableDeviceBean>?): List<HostingMutableDeviceBean>? {
        return data?.filter {
            // showIpcOnly 时保留类型 1、2 的条目，否则保留类型 3、4 的条目
            if (intent.getBooleanExtra("showIpcOnly", false)) {
                it.itemType == 1 || it.itemType == 2
            } else {
                it.itemType == 3 || it.itemType == 4
            }
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.hs_host_select_devices)
    }

    override fun getPageName(): String {
        return HostingCameraEditActvity::class.java.simpleName
    }

    override fun isMultiSelect() = true

    override fun setupToolbar(toolbar: ActivityToolBar) {
        toolbar.setRightImageRes(R.drawable.ic_toolbar_save)
        toolbar.setRightImageColorFilter(
            ContextCompat.getColor(
                this,
                R.color.toolbar_icon_tint
            ), PorterDuff.Mode.SRC_IN
        )
        toolbar.setRightImageOnClickListener { saveDevices() }
    }

    /**
     * 保存设备
     */
    private fun saveDevices() {
        // For example, an item of type 4 whose deviceBean has a null state and null type becomes a
        // bean with that deviceId, state 0 and type 0.
        val deviceList = adapter.data
            .filter { (it?.itemType == 2) || (it?.itemType == 4) }
            .map { HosingDeviceBean(it?.deviceBean?.deviceId, it?.deviceBean?.state ?: 0,it?.deviceBean?.type?:0) }
        // With nothing of type 2 or 4, no request is sent, so no progress is shown and the screen
        // stays open.
        if (deviceList.isEmpty()) {
            return
        }
        viewModel.setHostingDevice(JSON.toJSONString(deviceList)).observe(this) { resource ->
            resource.handle(onError = { _, message ->
                ProgressUtils.dismiss()
                ToastUtil.showLongToast(this, message)
            }, onLoading = {
                ProgressUtils.v(this)
            }, onSuccess = {
                ProgressUtils.dismiss()
                ActivityStackUtil.getActivityByClassName("com.calverex.security.vas.setting.hosting.camera.HostingCameraActivity")?.takeIf {
                    !it.isFinishing
                }?.finish()
                finish()
            })
        }
    }
}
