/*
 * Shows a dialog with a 24-hour time picker and a 0–59 seconds wheel, and hands the chosen hour,
 * minute and seconds to the callback given at construction. onCreateDialog inflates the layout and
 * keeps both pickers in lateinit fields. The OK button reads them later, and onStart resets the
 * seconds each time the dialog starts, so onCreateDialog must run before either.
 */
package com.calverex.smart.health.connect.view

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calverex.smart.health.connect.R

/**
 * The default listener ignores its arguments, so a dialog built without one still closes on OK but
 * reports nothing.
 */
class TimePickerDialogWithSeconds(private val onTimeSetListener: (timePicker: TimePicker?, hourOfDay: Int, minute: Int, seconds: Int) -> Unit = { _, _, _, _ -> }) : DialogFragment() {

    private lateinit var timePicker: TimePicker
    // Assigned only in onCreateDialog; onStart and the OK handler both read it, which relies on
    // onCreateDialog having run first.
    private lateinit var secondsPicker: NumberPicker

    @RequiresApi
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater
        val dialogView = layoutInflater.inflate(R.layout.time_picker_with_seconds, null)

        timePicker = dialogView.findViewById(R.id.timePicker)
        secondsPicker = dialogView.findViewById(R.id.secondsPicker)

        // With the 24-hour view, hour runs 0–23 and needs no AM/PM conversion before it reaches
        // the listener.
        timePicker.setIs24HourView(true);

        secondsPicker.apply {
            minValue = 0
            maxValue = 59
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(dialogView)
            .setPositiveButton("OK") { _, _ ->
                val selectedHour = timePicker.hour
                val selectedMinute = timePicker.minute
                val selectedSeconds = secondsPicker.value
                onTimeSetListener(timePicker, selectedHour, selectedMinute, selectedSeconds)
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Every start of the dialog shows 0 seconds, so a seconds value from an earlier showing is
        // not kept.
        secondsPicker.value = 0
    }
}
