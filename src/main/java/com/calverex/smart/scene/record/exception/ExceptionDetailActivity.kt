package com.calverex.smart.scene.record.exception

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.logs.activity.ExecptionDetailActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExceptionDetailActivity : SceneBaseActivity() {

    companion object {
        /** Opens the exception of one action of a logged scene run: the full page, ExecptionDetailActivity. */
        fun startFromLog(context: Context, detail: ExecuteLogDetail) {
            context.startActivity(
                Intent(context, ExecptionDetailActivity::class.java).putExtra("ACTION_ID", detail.actionId)
            )
        }
    }
}
