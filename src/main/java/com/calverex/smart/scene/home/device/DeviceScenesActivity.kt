package com.calverex.smart.scene.home.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceScenesActivity : SceneBaseActivity() {

    companion object {
        const val EXTRA_DEVICE_ID = "deviceId"
        const val EXTRA_GROUP_ID = "groupId"

        /**
         * Opens the scenes of one device or group (the router's `DeviceScenesRouter`): the full page,
         * DevManualAndSmartActivity, which reads the ids as "devId" and "groupId".
         */
        fun start(context: Context, deviceId: String?, groupId: String?) {
            val intent = Intent(context, DevManualAndSmartActivity::class.java)
                .putExtra("devId", deviceId)
                .putExtra("groupId", groupId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
