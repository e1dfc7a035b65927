package com.calverex.smart.scene.condition.timer

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimerOptionActivity : Hilt_TimerOptionActivity() {

    companion object {
        /** Opens the repeat options on [loops]; the chosen loops come back as "extra_loops_result". */
        fun launch(context: Context, loops: String?, resultLauncher: ActivityResultLauncher<Intent>) {
            resultLauncher.launch(Intent(context, TimerOptionActivity::class.java).putExtra("extra_loops", loops))
        }
    }
}
