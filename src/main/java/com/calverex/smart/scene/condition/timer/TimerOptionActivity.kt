package com.calverex.smart.scene.condition.timer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.constant.TimerType
import dagger.hilt.android.AndroidEntryPoint

/**
 * The repeat options of a timer: one row a weekday (Sunday first, as the loops mask counts them);
 * the choice goes back to the caller as "extra_loops_result" when the page is left by back.
 */
@AndroidEntryPoint
class TimerOptionActivity : Hilt_TimerOptionActivity() {

    private lateinit var dayList: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loops = intent.getStringExtra("extra_loops") ?: TimerType.MODE_REPEAT_ONCE.type
        dayList = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(this@TimerOptionActivity, android.R.layout.simple_list_item_multiple_choice,
                WEEKDAYS.map { getString(it) })
        }
        WEEKDAYS.indices.forEach { dayList.setItemChecked(it, loops.getOrNull(it) == '1') }
        setContentView(dayList)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val loops = WEEKDAYS.indices.joinToString("") { if (dayList.isItemChecked(it)) "1" else "0" }
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_loops_result", loops))
        super.onBackPressed()
    }

    companion object {
        private val WEEKDAYS = intArrayOf(
            R.string.scene_sunday, R.string.scene_monday, R.string.scene_tuesday, R.string.scene_wednesday,
            R.string.scene_thursday, R.string.scene_friday, R.string.scene_saturday
        )

        /** Opens the repeat options on [loops]; the chosen loops come back as "extra_loops_result". */
        fun launch(context: Context, loops: String?, resultLauncher: ActivityResultLauncher<Intent>) {
            resultLauncher.launch(Intent(context, TimerOptionActivity::class.java).putExtra("extra_loops", loops))
        }
    }
}
