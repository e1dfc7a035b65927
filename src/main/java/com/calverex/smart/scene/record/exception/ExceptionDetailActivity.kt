package com.calverex.smart.scene.record.exception

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExceptionDetailActivity : SceneBaseActivity() {

    companion object {
        /** Opens the exception of one action of a logged scene run. */
        fun startFromLog(context: Context, detail: ExecuteLogDetail) {
            context.startActivity(
                Intent(context, ExceptionDetailActivity::class.java).putExtra("extra_log_detail", detail)
            )
        }
    }
}
