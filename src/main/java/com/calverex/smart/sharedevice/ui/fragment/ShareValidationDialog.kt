/*
 * A bottom-sheet dialog where the user picks whether a device share never expires or expires on a
 * chosen date. On creation it reads presenter.isForever and presenter.expireDate to set the two
 * checkboxes, the date text and the spinner DatePicker. Tapping the forever or limited row only
 * re-runs updateShareOptions, which toggles both checkboxes and shows or hides the date area.
 * Confirm reads the checkbox and picker back from the dialog window and passes them to
 * presenter.updateShareValidity with a 1-based month. onStart sizes the window differently for
 * phones and tablets.
 */
package com.calverex.smart.sharedevice.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter
import com.calverex.smart.sharedevice.utils.TimeUtil
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.utils.PadUtil

@SuppressLint("ThingCheckDestroy")
class ShareValidationDialog(presenter: DevShareDetailPresenter) :
    DialogFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    private val presenter: DevShareDetailPresenter = presenter

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate because the DialogFragment builds its Dialog later with
        // this style and theme.
        setStyle(STYLE_NO_TITLE, com.calverex.smart.uispecs.R.style.a)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView = inflater.inflate(R.layout.u, container, false)
        // A forever share has no expiry date, so the picker then starts at today's date.
        val isForever = presenter.isForever
        updateShareOptions(dialogView, isForever)

        val tvDate = dialogView.findViewById<TextView>(R.id.j1)
        var expire = ""
        if (!isForever) {
            expire = presenter.expireDate
        }
        // The expire date holds year, month and day at fixed positions
        val y = if (isForever) TimeUtil.getCurrentYear() else expire.substring(0, 4).toInt()
        val m = if (isForever) TimeUtil.getCurrentMonth() else expire.substring(5, 7).toInt()
        val d = if (isForever) TimeUtil.getCurrentDay() else expire.substring(8, 10).toInt()

        // No zero padding is added, so a single-digit month or day shows as one digit.
        tvDate?.text = "${y}.${m}.${d}"
        // DatePicker months are 0-based, hence m - 1; the listener keeps the text in step with
        // each spinner change.
        dialogView.findViewById<DatePicker>(R.id.l)?.also { datePicker ->
            datePicker.init(
                y,
                m - 1,
                d
            ) { picker, year, monthOfYear, dayOfMonth ->
                setDateText(tvDate, picker, year, monthOfYear, dayOfMonth)
            }
            styleNumberPickers(datePicker)
        }

        // Both checkboxes ignore direct taps, so their state changes only through the X and o0 row
        // clicks, which keep them mutually exclusive.
        dialogView.findViewById<CheckBoxWithAnim>(R.id.h)?.also {
            it.isClickable = false
        }
        dialogView.findViewById<CheckBoxWithAnim>(R.id.g)?.also {
            it.isClickable = false
        }

        dialogView.findViewById<View>(R.id.D0)?.setOnClickListener(
            ::dismissOnClick
        )
        // Confirming passes the choice to the presenter but does not dismiss the dialog here.
        dialogView.findViewById<View>(R.id.N0)?.setOnClickListener(
            ::onConfirmClick
        )
        dialogView.findViewById<View>(R.id.X)?.setOnClickListener(
            ::onShareForeverClick
        )
        dialogView.findViewById<View>(R.id.o0)?.setOnClickListener(
            ::onShareLimitedClick
        )

        dialogView.findViewById<View>(R.id.V)?.apply {
            setBackgroundResource(com.calverex.smart.uispecs.R.drawable.e)
        }
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only after the dialog is created, so the layout is applied here
        // rather than in onCreateView.
        dialog?.window?.let { window ->
            window.setWindowAnimations(com.calverex.smart.uispecs.R.style.f)
            if (!PadUtil.isPad()) {
                // -1 is MATCH_PARENT, so on phones the sheet spans the full width with a height
                // taken from Utils.
                window.setLayout(-1, Utils.getDialogHeight(window.context))
            } else {
                // On tablets the width is the first entry of the screen size, and the sheet is
                // anchored at the bottom and raised by y pixels.
                window.attributes.run {
                    width = PadUtil.getScreenSize(window.context)[0]
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                    y = resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.q)
                    // The attributes are assigned back so that the window applies the changed
                    // width, height, gravity and offset.
                    window.attributes = this
                }
            }
        }
    }

    private fun setDateText(
        tvDate: TextView?,
        datePicker: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // The picker reports a 0-based month, so one is added to match the text built in
        // onCreateView.
        tvDate?.text = "$year.${monthOfYear + 1}.$dayOfMonth"
    }

    private fun dismissOnClick(view: View): Unit = run {
        dismiss()
    }

    /**
     * The views are looked up through the dialog window, and each !! throws if the dialog is not
     * showing or a view is missing; month + 1 sends the presenter a 1-based month.
     */
    private fun onConfirmClick(view: View) {
        val foreverCheckBox = dialog!!.window!!
            .findViewById<CheckBoxWithAnim>(R.id.h)!!
        val datePicker = dialog!!.window!!.findViewById<DatePicker>(R.id.l)!!
        presenter.updateShareValidity(
            foreverCheckBox.isChecked,
            datePicker.year,
            datePicker.month + 1,
            datePicker.dayOfMonth
        )
    }

    private fun onShareForeverClick(view: View) {
        refreshShareOptions(true)
    }

    private fun onShareLimitedClick(view: View) {
        refreshShareOptions(false)
    }

    /**
     * With a null view every safe call is skipped, so this does nothing once the view is
     * destroyed; INVISIBLE hides the date area but keeps its space, so the layout does not jump.
     */
    private fun updateShareOptions(view: View?, isForever: Boolean) {
        view?.findViewById<CheckBoxWithAnim>(R.id.h)?.isChecked = isForever
        view?.findViewById<CheckBoxWithAnim>(R.id.g)?.isChecked = !isForever
        view?.findViewById<View>(R.id.m0)
            ?.visibility = if (isForever) View.INVISIBLE else View.VISIBLE
        view?.findViewById<TextView>(R.id.j1)
            ?.visibility = if (isForever) View.INVISIBLE else View.VISIBLE
    }

    private fun refreshShareOptions(isForever: Boolean) {
        // Uses the fragment's current root view, which is null after onDestroyView.
        updateShareOptions(view, isForever)
    }

    // The spinner pickers sit inside the first child of the DatePicker's first layout
    private fun styleNumberPickers(datePicker: DatePicker) {
        // Each cast throws ClassCastException if the DatePicker's internal layout differs from
        // this nesting.
        val daySpinner =
            ((datePicker.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout)
        val childCount = daySpinner.childCount
        for (index in 0 until childCount) {
            val child = daySpinner.getChildAt(index) as NumberPicker
            // The NumberPicker text size, text color and divider setters exist only from API 29,
            // so older devices keep the default picker styling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                child.textSize = resources.getDimension(com.calverex.dimencompat.R.dimen.s)
                child.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.R))
                child.selectionDividerHeight = 0
            }
        }
    }
}
