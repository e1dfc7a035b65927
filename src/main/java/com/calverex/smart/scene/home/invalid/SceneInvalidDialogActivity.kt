package com.calverex.smart.scene.home.invalid

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneInvalidDialogActivity : SceneBaseActivity() {

    companion object {
        /** Opens the scenes of the home that no longer work: the tap-to-run ones when [isManual]. */
        @JvmStatic
        fun start(context: Context?, isManual: Boolean) {
            context ?: return
            context.startActivity(
                Intent(context, SceneInvalidDialogActivity::class.java).putExtra("isManual", isManual)
            )
        }
    }
}
