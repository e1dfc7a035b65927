package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import dagger.hilt.android.AndroidEntryPoint

/**
 * An existing device action's functions: the datapoint page in its edit mode (the action's values
 * start chosen; one confirmed value puts the action back at its index).
 */
@AndroidEntryPoint
class EditActionDatapointListActivity : ActionDatapointListActivity() {

    companion object {
        /**
         * Opens the page for the action at actionIndex with the extras ActionDatapointListActivity
         * takes; isFromRN, bizType and zigbeeDevId are taken and not read. Without a device id (the
         * scene editor sends none) the device is the action's entity.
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
                it.putExtra(ActionDatapointListActivity.EXTRA_DEVICE_ID, deviceId ?: action?.entityId)
                it.putExtra(ActionDatapointListActivity.EXTRA_DEVICE_TYPE, deviceType.name)
                it.putExtra(ActionDatapointListActivity.EXTRA_ACTION, action)
                it.putExtra(ActionDatapointListActivity.EXTRA_ACTION_INDEX, actionIndex)
            }
            intentInterceptor?.launch(intent) ?: context.startActivity(intent)
        }
    }
}
