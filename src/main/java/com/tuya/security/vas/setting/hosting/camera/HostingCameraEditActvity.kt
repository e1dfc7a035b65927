/*
 * Lets the user pick hosted cameras on the shared hosting page, with the tip bar shown and a save
 * button. Saving sends the selected rows to the view model as a JSON list; its result drives a
 * loading dialog, an error toast or, on success, closing this page and the hosted-camera list
 * page.
 */
package com.tuya.security.vas.setting.hosting.camera

import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.calverex.security.vas.setting.hosting.camera.bean.HosingDeviceBean

import unnamed.ActivityStackHelper
import unnamed.BaseHostingActivity
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.R
import com.calverex.smart.utils.ToastUtil

class HostingCameraEditActvity : BaseHostingActivity() {

    override fun updateTipVisibility() {
        findViewById<LinearLayout>(R.id.ll_tip).visibility = View.VISIBLE
    }
override fun getRightText() = getString(R.string.save)
    override fun getTitleText() = getString(R.string.hs_hosting_device_select)
    override fun onRightClick() {
        val list = arrayListOf<HosingDeviceBean>()
        adapter.data.forEach {
            // Only rows of item type 2 or 4 are saved; null rows and other types are skipped.
            if(it?.itemType == 2 ||it?.itemType == 4 ){
                list.add(HosingDeviceBean(
                    it.deviceBean?.deviceId,
                    it.deviceBean?.state ?: 0,
                    it.deviceBean?.type ?: 0
                ))
            }
        }
        // With no such rows nothing is sent and the page stays open.
        if(list.isEmpty()){
            return
        }

        viewModel.saveHostingDevices(JSON.toJSONString(list)).observe(this, Observer {
            it.handle({ code, msg ->
                ProgressUtils.hideLoading()
                ToastUtil.showToast(this,msg)

            },{
                ProgressUtils.showLoading(this)
            },{
                ProgressUtils.hideLoading()
                // 保存成功后关闭托管摄像机列表页
                var  activity = ActivityStackHelper.findActivity("com.tuya.security.vas.setting.hosting.camera.HostingCameraActivity")
                // Finishes the list page only if found and not already finishing; when it is null
                // the safe call does nothing.
                if(activity == null || !activity.isFinishing){
                    activity?.finish()
                }
                finish()
            })
        })
    }

    override fun onRefresh() {
        viewModel.loadEditableCameras()
    }

    override fun getPageName(): String {
        return HostingCameraActivity::class.java.simpleName
    }


}
