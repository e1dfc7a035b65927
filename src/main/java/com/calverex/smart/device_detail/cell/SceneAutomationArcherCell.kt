/*
 * Adds a "scene/automation" row to the device detail list that opens the device's manual and smart
 * page when tapped. onCreate must run first, because it fills the lateinit view model and the
 * tablet flag that shouldShow and bindView use. It takes the view model from the activity, so this
 * cell shares its state with the other cells on the same screen. shouldShow decides visibility
 * from the device first and then from the group. createView inflates the row and bindView sets its
 * title and click action.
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
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

/**
 * 设备详情-场景/自动化
 *
 */
@ArcherCell
class SceneAutomationArcherCell  : IArcherCell {
    private val TAG = "DeviceInfoArcherCell"
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: DetailItemDeviceInfoBinding

    private var context: Context? =null

    /**
     * Filled once in onCreate from a resource flag; shouldShow only ever returns true when this is
     * true, so the row stays hidden on non-tablet layouts.
     */
    private var isTablet = false

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Example: on a tablet, an unshared device with isZigBeeWifi set skips the device branch and
     * falls through to the group check, and with no group it returns false.
     */
    override suspend fun shouldShow(): Boolean {
        val devBean  = viewModel.deviceBean
        val groupBean = viewModel.groupBean
        if(devBean != null){
            // A shared device returns false at once, without looking at any group, and so does a
            // third-party matter device.
            if(devBean.isShare){
                return false
            }else if(isThirdPartMatter(devBean)){
                return false
            }
            if(isTablet && !devBean.isBlueMeshWifi && !devBean.isSigMeshWifi && !devBean.is433Wifi && !devBean.isZigBeeWifi && !devBean.isInfraredWifi){
                return true
            }
        }
        // 设备不满足条件时再按群组判断
        if(groupBean != null){
            if(groupBean.isShare){
                return false
            }else{
                if(isTablet){
                    return true
                }
            }
        }
        return  false

    }

    override fun onCreate(context: Context?) {
        // Scoping the provider to the activity returns the same DeviceDetailViewModel to every
        // cell; a context that is null or not an AppCompatActivity makes this cast throw.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        L.e(TAG, "onCreate${viewModel}")
        this.context = context
        isTablet = context?.resources?.getBoolean(R.bool.is_tablet) ?: false
    }

    override fun bindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.tvTitle.setText(context.resources.getString(R.string.scene_automation))
        // The view model is read when the row is tapped, so the logged bean and the devId in the
        // route reflect the state at that moment.
        dataBinding.root.setOnClickListener {
            StatUtil.reportClick("scene_and_automation", viewModel, viewModel.deviceBean)
            PanelLogRecorder.getInstance().record(2, null)
            UrlRouter.execute(context,"fenriRa://devManualAndSmart?devId=${viewModel.devId}")
        }
        return null
    }

    override fun createView(parent: ViewGroup): View? {
        // attachToRoot is false, so the list adds the row itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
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
