/*
 * An entry activity that declares no screen logic of its own. Its companion start packs the
 * ticked-action string, the scene type number and the origin flag into extras, then hands the
 * intent to ChooseLinkageActivity.launch.
 */
package com.calverex.smart.scene.action.linkage

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.model.constant.SceneType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LinkageTypeListActivity : Hilt_LinkageTypeListActivity() {

    companion object {
        /** Opens the list of linkage kinds (run a scene, switch an automation, light scenes). */
        fun start(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>?,
            rnCheckedActionArrayStr: String? = null,
            rnSmartType: SceneType? = null,
            isFromRn: Boolean = false,
        ) {
            val intent = Intent(context, LinkageTypeListActivity::class.java)
                .putExtra("extra_checked", rnCheckedActionArrayStr)
                .putExtra("extra_normal_type", rnSmartType?.type)
                .putExtra("extra_is_from_rn", isFromRn)
            // launch prefers the result launcher, then a plain start from an Activity, and
            // otherwise starts the activity in a new task, which a non-activity context needs.
            ChooseLinkageActivity.launch(context, intent, resultLauncher)
        }
    }
}
