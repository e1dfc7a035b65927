package com.calverex.smart.scene.device.datapoint.detail

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.model.condition.SceneCondition
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceConditionDetailActivity : SceneBaseActivity() {

    companion object {
        /**
         * Opens the condition page of a device: the condition at index (null for a new one), its
         * genre and the condition being edited; isFromRN and bizType are taken and not read.
         */
        fun start(
            context: Context,
            deviceId: String?,
            index: Int?,
            resultLauncher: ActivityResultLauncher<Intent>?,
            isFromRN: Boolean,
            conditionGenre: Int,
            bizType: Int?,
            deviceCondition: SceneCondition?
        ) {
            val intent = Intent(context, DeviceConditionDetailActivity::class.java).also {
                it.putExtra("extra_device_id", deviceId)
                it.putExtra("extra_condition_index", index)
                it.putExtra("extra_condition_genre", conditionGenre)
                it.putExtra("extra_scene_condition", deviceCondition)
            }
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
    }
}
