/*
 * Lets the user pick a duration on two or three number pickers, capped by a maximum from the
 * launch intent, and returns it as seconds. onCreate inflates the layout, initView binds the
 * pickers and the toolbar, and then either setupMsPickers or setupHmsPickers caps each picker from
 * the split maximum and sets it from the split current value. Value-change listeners keep the
 * lower pickers capped while the higher ones sit at their maximum. Next joins the picker values
 * back into seconds and finishes with RESULT_OK and the data point key, while back finishes with
 * RESULT_CANCELED.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.tuya.smart.uispecs.component.NumberPicker
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import unnamed.DeviceCalTypeBinding
import androidx.activity.result.ActivityResultLauncher as IntentConsumer
import unnamed.R
import unnamed.SceneStringResources2
import unnamed.TimerTimeFormatter
import java.util.Locale

@AndroidEntryPoint
class DeviceCalTypeActivity : Hilt_DeviceCalTypeActivity() {

    /**
     * Null until initView binds them, so all picker setup must run after initView in onCreate.
     */
    private var hourPicker: NumberPicker? = null
    private var minutePicker: NumberPicker? = null
    private var secondPicker: NumberPicker? = null
    private var hourLayout: RelativeLayout? = null
    private var secondLayout: RelativeLayout? = null
    private lateinit var binding: DeviceCalTypeBinding

    /**
     * Index 1 of each split array drives the minute picker and index 2 the second picker. Example:
     * if the maximum splits to 0, 12, 40 and the current value to 0, 5, 10, minutes cap at 12 and
     * seconds cap at 59 because the minute parts differ. Moving the minute picker to 12 later
     * lowers the second cap to 40.
     */
    private fun setupMsPickers(maxSecond: Long, timeWindow: Long) {
        hourLayout?.visibility = View.GONE
        val maxCalValues = TimerTimeFormatter.splitTimeParts(maxSecond.toInt())
        val curCalValues = TimerTimeFormatter.splitTimeParts(timeWindow.toInt())
        minutePicker?.setMaxValue(maxCalValues[1])
        // Compares the arrays by their string form, so this branch runs only when the current
        // value equals the maximum in every part.
        if (TextUtils.equals(maxCalValues.contentToString(), curCalValues.contentToString())) {
            // The tighter second cap is applied on the picker's first layout pass rather than at
            // once, and the listener removes itself so it runs only once.
            secondPicker?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    secondPicker?.setMaxValue(maxCalValues[2])
                    secondPicker?.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            secondPicker?.setMaxValue(if (curCalValues[1] == maxCalValues[1]) maxCalValues[2] else 59)
        }
        // Zero-padded two-digit labels with a fixed locale, so the digits do not change with the
        // device language.
        minutePicker?.setFormatter { value -> String.format(Locale.US, "%02d", value) }
        secondPicker?.setFormatter { value -> String.format(Locale.US, "%02d", value) }
        minutePicker?.setValue(curCalValues[1])
        secondPicker?.setValue(curCalValues[2])
        // Recomputes the seconds cap on every minute change and tightens it only when the minute
        // is exactly the maximum minute part.
        minutePicker?.setOnValueChangedListener { _, _, newVal ->
            if (newVal == maxCalValues[1]) {
                secondPicker?.setMaxValue(maxCalValues[2])
            } else {
                secondPicker?.setMaxValue(59)
            }
        }
    }

    /**
     * Uses the same scheme with three levels: minutes are capped only while the hour is at its
     * maximum, and seconds only while both the hour and the minute are.
     */
    private fun setupHmsPickers(maxSecond: Long, timeWindow: Long) {
        val maxCalValues = TimerTimeFormatter.splitTimeParts(maxSecond.toInt())
        val curCalValues = TimerTimeFormatter.splitTimeParts(timeWindow.toInt())
        hourPicker?.setMaxValue(maxCalValues[0])
        if (TextUtils.equals(maxCalValues.contentToString(), curCalValues.contentToString())) {
            minutePicker?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    minutePicker?.setMaxValue(maxCalValues[1])
                    secondPicker?.setMaxValue(maxCalValues[2])
                    minutePicker?.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            minutePicker?.setMaxValue(if (curCalValues[0] == maxCalValues[0]) maxCalValues[1] else 59)
            // Example: maximum parts 2, 15, 30 and current parts 2, 10, 0 give a minute cap of 15
            // but a second cap of 59, because the minutes are not yet at 15.
            secondPicker?.setMaxValue(if (curCalValues[0] == maxCalValues[0] && curCalValues[1] == maxCalValues[1])
                maxCalValues[2] else 59)
        }
        hourPicker?.setValue(curCalValues[0])
        minutePicker?.setValue(curCalValues[1])
        secondPicker?.setValue(curCalValues[2])
        hourPicker?.setOnValueChangedListener { _, _, newVal ->
            if (newVal == maxCalValues[0]) {
                minutePicker?.setMaxValue(maxCalValues[1])
                // When the hour returns to its maximum, seconds are tightened only if the minute
                // already equals the maximum minute part. Otherwise the earlier second cap stays.
                if (minutePicker?.getValue() == maxCalValues[1]) {
                    secondPicker?.setMaxValue(maxCalValues[2])
                }
            } else {
                minutePicker?.setMaxValue(59)
                secondPicker?.setMaxValue(59)
            }
        }
        minutePicker?.setOnValueChangedListener { _, _, newVal ->
            if (hourPicker?.getValue() == maxCalValues[0] && newVal == maxCalValues[1]) {
                secondPicker?.setMaxValue(maxCalValues[2])
            } else {
                secondPicker?.setMaxValue(59)
            }
        }
    }

    private fun initView() {
        hourLayout = binding.root.findViewById<View>(R.id.rl_hour) as RelativeLayout
        hourPicker = binding.root.findViewById<View>(R.id.np_hour) as NumberPicker
        minutePicker = binding.root.findViewById<View>(R.id.np_minute) as NumberPicker
        secondLayout = binding.root.findViewById<View>(R.id.rl_second) as RelativeLayout
        secondPicker = binding.root.findViewById<View>(R.id.np_second) as NumberPicker
        // Default caps, which the mode-specific setup may narrow afterwards.
        minutePicker?.setMaxValue(59);
        secondPicker?.setMaxValue(59);
        binding.toolbar.run {
            setTitleText(resources.getString(SceneStringResources2.ty_scene_dp_duration))
            // Back and next both go through this activity's handlers, which set the result before
            // finishing.
            setBackClick(this@DeviceCalTypeActivity::onCancelClick)
            addRightAction(ToolbarBean(ToolbarActionType.Text, SceneStringResources2.next,
                    TextType.Bold, this@DeviceCalTypeActivity::onConfirmClick))
        }
    }

    private fun onCancelClick(v: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onConfirmClick(v: View) {
        val intent = Intent()
        intent.putExtra(RESULT_EXTRA_TIME_WINDOW, getTimeWindowSeconds())
        // Falls back to an empty string when the launch intent has no key, so the result extra is
        // never null.
        intent.putExtra(RESULT_EXTRA_DATA_POINT_KEY, getIntent().getStringExtra(EXTRA_DATAPOINT_KEY) ?: "")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Reads all three pickers, including the hour picker when its layout is hidden. The !!
     * operators throw if initView has not bound them.
     */
    private fun getTimeWindowSeconds(): Long {
        return TimerTimeFormatter.joinTimeParts(intArrayOf(hourPicker!!.getValue(),
                minutePicker!!.getValue(),
                secondPicker!!.getValue())).toLong()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceCalTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Both extras default to 0 when absent, and a maximum of 0 takes the minute-and-second
        // branch.
        val maxSecond = getIntent().getLongExtra(EXTRA_MAX_SECOND, 0)
        val timeWindow = getIntent().getLongExtra(EXTRA_TIME_WINDOW, 0)
        // Below one hour only the minute and second pickers are shown
        if (maxSecond < 3600) {
            setupMsPickers(maxSecond, timeWindow)
        } else {
            setupHmsPickers(maxSecond, timeWindow)
        }
    }

    companion object {

        /**
         * These private keys are written only by start, so callers must launch through it to pass
         * them. The public result keys are for the caller to read.
         */
        private const val EXTRA_DATAPOINT_KEY = "extra_datapoint_key"
        private const val EXTRA_MAX_SECOND = "extra_max_second"
        private const val EXTRA_TIME_WINDOW = "extra_time_window"

        const val RESULT_EXTRA_DATA_POINT_KEY = "result_data_point_key"
        const val RESULT_EXTRA_TIME_WINDOW = "result_time_window"

        fun start(context: Context, datapointKey: String,
                  maxSeconds: Long, timeWindow: Long,
                  intentConsumer: IntentConsumer<Intent>?) {
            val intent = Intent(context, DeviceCalTypeActivity::class.java).apply {
                putExtra(EXTRA_MAX_SECOND, maxSeconds)
                putExtra(EXTRA_TIME_WINDOW, timeWindow)
                putExtra(EXTRA_DATAPOINT_KEY, datapointKey)
            }
            // A launcher returns RESULT_OK or RESULT_CANCELED to the caller, while plain
            // startActivity returns no result.
            if (intentConsumer != null) {
                intentConsumer.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
