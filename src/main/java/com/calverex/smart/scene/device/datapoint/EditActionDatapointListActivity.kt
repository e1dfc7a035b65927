package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditActionDatapointListActivity : SceneBaseActivity() {

    companion object {
        /**
         * Opens the page for the action at actionIndex with the extras ActionDatapointListActivity
         * takes; isFromRN, bizType and zigbeeDevId are taken and not read.
         */
        fun start(
            context: Context,
            deviceId: String?,
            deviceType: DeviceType,
            actionIndex: Int?,
            action: SceneAction?,
            intentInterceptor: ActivityResultLauncher<Intent>?,
            isFromRN: Boolean,
            bizType: Int?,
            zigbeeDevId: String?
        ) {
            val intent = Intent(context, EditActionDatapointListActivity::class.java).also {
                it.putExtra(ActionDatapointListActivity.EXTRA_DEVICE_ID, deviceId)
                it.putExtra(ActionDatapointListActivity.EXTRA_DEVICE_TYPE, deviceType.name)
                it.putExtra(ActionDatapointListActivity.EXTRA_ACTION, action)
                it.putExtra(ActionDatapointListActivity.EXTRA_ACTION_INDEX, actionIndex)
            }
            intentInterceptor?.launch(intent) ?: context.startActivity(intent)
        }
    }
}
