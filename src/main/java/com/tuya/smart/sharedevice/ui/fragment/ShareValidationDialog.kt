package com.tuya.smart.sharedevice.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.sharedevice.R
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import unnamed.CalendarUtils
import unnamed.ColorRes5
import unnamed.DevSharePresenter
import unnamed.DeviceScreenUtils
import unnamed.DimenRes4
import unnamed.IdRes8
import unnamed.LayoutRes12
import unnamed.ScreenUtils
import unnamed.StyleRes

/**
 * Bottom sheet for choosing between a share that is valid forever and one that ends on a picked
 * date.
 */
class ShareValidationDialog(val presenter: DevSharePresenter) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleRes.FamilyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutRes12.sharedevice_layout_dev_share_detail, container, false)
        val isValid = presenter.isValidForever()
        bindValidityViews(view, isValid)
        val tvDate = view.findViewById<TextView>(IdRes8.tv_valid_date)
        // A dated share is expected as a string with year at 0..3, month at 5..6 and day at 8..9;
        // a forever share starts the picker at today.
        val validDate = if (isValid) "" else presenter.getValidDate()
        val tmpYear = if (isValid) CalendarUtils.getCurrentYear() else validDate.substring(0, 4).toInt()
        val tmpMonth = if (isValid) CalendarUtils.getCurrentMonth() else validDate.substring(5, 7).toInt()
        val tmpDay = if (isValid) CalendarUtils.getCurrentDay() else validDate.substring(8, 10).toInt()
        tvDate?.text = "$tmpYear.$tmpMonth.$tmpDay"

        val datePicker = view.findViewById<DatePicker>(IdRes8.datePicker)
        if (datePicker != null) {
            // DatePicker months are zero-based, so 3 from the string becomes 2 here; the listener
            // adds 1 back for display.
            datePicker.init(tmpYear, tmpMonth - 1, tmpDay, object : DatePicker.OnDateChangedListener {
                override fun onDateChanged(datePicker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    tvDate?.text = "$year.${monthOfYear + 1}.$dayOfMonth"
                }
            })
            styleNumberPickers(datePicker)
        }


        val tvCancel = view.findViewById<View>(IdRes8.tv_cancel)
        tvCancel?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            dismiss()
        }


        val tvFinish = view.findViewById<View>(IdRes8.tv_finish)
        tvFinish?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Values are read from the dialog window when Finish is pressed, so the current
            // checkbox and picker state are sent.
            val cbValidForever = dialog!!.window!!.findViewById<CheckBoxWithAnim>(IdRes8.cb_valid_forever)
            val cbDate = dialog!!.window!!.findViewById<DatePicker>(IdRes8.datePicker)
            // The month goes back to one-based before reaching the presenter: picker month 11 is
            // sent as 12.
            presenter.modifyShareValidity(cbValidForever.isChecked,cbDate.year, cbDate.month + 1, cbDate.dayOfMonth)
        }


        val llValidForever = view.findViewById<View>(IdRes8.ll_valid_forever)
        llValidForever?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            updateValidityChoice(true)
        }
        val rlValidDate = view.findViewById<View>(IdRes8.rl_valid_date)
        rlValidDate?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            updateValidityChoice(false)
        }

        val llSheet = view.findViewById<View>(IdRes8.ll_sheet)
        llSheet?.setBackgroundResource(R.drawable.uispecs_bg_dialog)

        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(StyleRes.dialogBottomAnimation)

                // On a pad the sheet is screen-wide, sized to its content and raised above the
                // bottom edge; on other devices it fills the screen width and height.
                if (DeviceScreenUtils.isPad()) {
                    val attrs = window.attributes
                    val point = DeviceScreenUtils.getScreenSize(window.context)
                    attrs.width = point[0]
                    attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
                    attrs.gravity = Gravity.BOTTOM
                    attrs.y = resources.getDimensionPixelSize(DimenRes4.ty_theme_dimen_p3)
                    window.attributes = attrs
                } else {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(window.context))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updateValidityChoice(validForever: Boolean) {
        bindValidityViews(view, validForever)
    }

    /**
     * The two checkboxes are always set opposite each other; the date area is hidden, not removed,
     * when valid forever, so the layout keeps its size.
     */
    fun bindValidityViews(view: View?, validForever: Boolean) {
        view?.findViewById<CheckBoxWithAnim>(IdRes8.cb_valid_forever)?.setChecked(validForever)
        view?.findViewById<CheckBoxWithAnim>(IdRes8.cb_valid_date)?.setChecked(!validForever)
        view?.findViewById<View>(IdRes8.rl_date_pick)?.visibility = if (validForever) View.INVISIBLE else View.VISIBLE
        view?.findViewById<TextView>(IdRes8.tv_valid_date)?.visibility = if (validForever) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 修改datepicker中numberpicker样式
     */
    fun styleNumberPickers(datePicker: DatePicker) {
        // Assumes the picker's first child holds a layout whose children are all NumberPickers;
        // another structure throws a ClassCastException.
        val viewGroup = (datePicker.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        for (j in 0 until viewGroup.childCount) {
            val picker = viewGroup.getChildAt(j) as NumberPicker
            // Text size, colour and divider height setters on NumberPicker need API 29, so older
            // systems keep the default style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(resources.getDimension(DimenRes4.dp_24))
                picker.setTextColor(resources.getColor(ColorRes5.ty_theme_color_b6_n1))
                picker.selectionDividerHeight = 0
            }
        }
    }
}
