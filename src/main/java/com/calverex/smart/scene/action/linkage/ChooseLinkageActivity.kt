package com.calverex.smart.scene.action.linkage

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChooseLinkageActivity : Hilt_ChooseLinkageActivity() {

    companion object {
        /** Opens the scene (manual) or automation list to run, enable or disable from a scene. */
        fun start(
            context: Context,
            sceneType: SceneType,
            resultLauncher: ActivityResultLauncher<Intent>?,
            checkedString: String?,
            needClearRNCallbackOnBacking: Boolean = true,
            isFromRn: Boolean = false,
        ) {
            val intent = Intent(context, ChooseLinkageActivity::class.java)
                .putExtra("extra_normal_type", sceneType.type)
                .putExtra("extra_checked", checkedString)
                .putExtra("extra_clear_rn_callback", needClearRNCallbackOnBacking)
                .putExtra("extra_is_from_rn", isFromRn)
            launch(context, intent, resultLauncher)
        }

        internal fun launch(context: Context, intent: Intent, resultLauncher: ActivityResultLauncher<Intent>?) {
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else if (context is Activity) {
                ActivityUtils.startActivity(context, intent, 3, false)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
