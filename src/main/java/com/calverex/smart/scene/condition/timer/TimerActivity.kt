/*
 * Lets the user pick the time of day and the repeat rule for a timer trigger, then saves it as the
 * condition at the given index. The view model owns the state: picker changes and the repeat
 * page's result are pushed into it, and a flow from it redraws the repeat cell and the picker.
 * Next saves through the view model and closes the page, while back closes it without saving.
 */
package com.calverex.smart.scene.condition.timer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import com.tuya.samrt.scene.condition.R
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import java.util.Calendar
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.text.format.DateFormat as FamilyGuideManager
import com.calverex.smart.scene.business.extensions.getTimerModeLabels
import com.calverex.smart.scene.business.extensions.getWeekdaysText
import dagger.hilt.android.AndroidEntryPoint
import unnamed.TimerBinding

/**
 * The Timer page is used to select loop and time of the trigger time.
 * def args: EXTRA_TIMER_INDEX index of the condition
 */
@AndroidEntryPoint
class TimerActivity : Hilt_TimerActivity() {
    private lateinit var binding : TimerBinding

    private val viewModel: TimerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or null index extra reads as -1. With no extras at all, the value is null.
        val index = intent.extras?.getInt(EXTRA_TIMER_INDEX, -1)
        viewModel.initData(index)

        // The launcher is registered here because activity result launchers must be registered
        // before the activity starts. Only an OK result updates the loops, using the
        // extra_loops_result extra.
        val launcher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val loops = it.data?.getStringExtra(
                    "extra_loops_result")
                viewModel.updateTimer(loops = loops)
            }
        }

        binding.toolbar
            .setTitleRes(R.string.timer)
            .setBackClick{ finish() }
            .addRightAction(ToolbarBean(
                ToolbarActionType.Text,
                R.string.next,
                TextType.Bold
            ) {
                // The timer title string becomes the condition's name, and the index read at start
                // decides where the condition is saved.
                viewModel.saveCondition(getString(R.string.timer), index)
                finish()
            })

        binding.cell.setOnClickListener {
            // Until a loop has been chosen, the option page opens on the run-once mode.
            val loops = viewModel.getLoops() ?: TimerType.MODE_REPEAT_ONCE.type
            TimerOptionActivity.launch(this, loops, resultLauncher = launcher)
        }

        // The picker follows the device's 12- or 24-hour setting.
        binding.timePicker.setIs24HourView(FamilyGuideManager.is24HourFormat(this))
        // Each change is stored as zero-padded HH:mm. For example, hour 9 and minute 5 become
        // 09:05, the form the collector below splits on the colon.
        binding.timePicker.setOnTimeChangedListener { view, hour, minute ->
            viewModel.updateTimer(String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(
                Locale.getDefault(),
                "%02d",
                minute
            ))
        }

        // Collection runs in the activity's lifecycle scope, so it stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.getTimerFlow().collect { data ->
                binding.cell.setInfoText(
                    when {
                        // With no loops the cell text is empty. A value outside the known timer
                        // modes is read as a weekday selection and spelled out, and a known mode
                        // shows its label.
                        data.loops == null -> null
                        !TimerType.types.contains(data.loops) ->
                            data.loops?.let { getWeekdaysText(this@TimerActivity, it) }

                        else -> getTimerModeLabels()[data.loops]?.let { getString(it) }
                    }
                )

                binding.timePicker.let {
                    val calendar = Calendar.getInstance()
                    // With no stored time, the picker shows the current clock time.
                    val hour = data.time?.split(":")?.get(0)?.toInt() ?: calendar.get(
                        Calendar.HOUR_OF_DAY)
                    val minute = data.time?.split(":")?.get(1)?.toInt() ?: calendar.get(
                        Calendar.MINUTE)
                    // The hour and minute setters exist from API 23; older versions use
                    // currentHour and currentMinute instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        it.hour = hour
                        it.minute = minute
                    } else {
                        it.currentHour = hour
                        it.currentMinute = minute
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A null index is still put into the intent and is read back as -1.
         */
        fun launch(context: Context, index: Int?) {
            context.startActivity(Intent(context, TimerActivity::class.java).apply {
                putExtra(EXTRA_TIMER_INDEX, index)
            })
        }

        private const val EXTRA_TIMER_INDEX = "extra_timer_index"
    }
}
