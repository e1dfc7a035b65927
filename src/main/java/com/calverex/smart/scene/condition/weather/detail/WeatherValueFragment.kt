/*
 * Edits a value weather's comparison operator and number, driven by the activity's shared view
 * model. Each emission's valueData goes to show, which redraws the operators, value, unit and
 * range. Operator taps call chooseOperator, and the typed number goes to updateValue when the
 * input loses focus. The field shown holds the last data drawn and is shared by show and
 * takeInput.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.extensions.comparisonOperatorLabels
import com.calverex.smart.scene.model.condition.WeatherValueData

/**
 * A value weather (temperature, wind speed): its operators to choose from, and its value typed in
 * (taken, within its range and steps, when the input loses focus).
 */
class WeatherValueFragment : Fragment(), WeatherValueTypeFragmentBridge {

    private val viewModel by activityViewModels<WeatherDetailViewModel>()
    private lateinit var operators: RadioGroup
    private lateinit var valueInput: EditText
    private lateinit var unitText: TextView
    private lateinit var rangeText: TextView
    /**
     * Null until the first emission; while it is null, takeInput rewrites nothing.
     */
    private var shown: WeatherValueData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        operators = RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        valueInput = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            // Focus loss, including the clearFocus in interceptTouchEvent, is the only path that
            // sends typed input.
            setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) takeInput() }
        }
        unitText = TextView(context)
        rangeText = TextView(context)
        val valueRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(valueInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(unitText)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(operators)
            addView(valueRow)
            addView(rangeText)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.weatherDataFlow().collect { data -> data?.valueData?.let { show(it) } }
        }
    }

    private fun show(data: WeatherValueData) {
        val old = shown
        shown = data
        // Radio buttons are rebuilt only when the operator keys change in content or order. For
        // example, going from [(<,false),(>,true)] to [(<,true),(>,false)] keeps both buttons and
        // only flips their checks below.
        if (old == null || old.operators.map { it.first } != data.operators.map { it.first }) {
            operators.removeAllViews()
            data.operators.forEach { (operator, _) ->
                operators.addView(RadioButton(requireContext()).apply {
                    id = View.generateViewId()
                    tag = operator
                    // Uses the string resource mapped for the operator, or the raw operator text
                    // when no resource is mapped.
                    text = comparisonOperatorLabels[operator]?.let { getString(it) } ?: operator
                    setOnClickListener { viewModel.chooseOperator(operator) }
                })
            }
        }
        for (i in 0 until operators.childCount) {
            val button = operators.getChildAt(i) as RadioButton
            button.isChecked = data.operators.any { it.first == button.tag && it.second }
        }
        // Skipped while the input has focus, so an emission never overwrites what is being typed.
        // Also skipped when the text already matches.
        if (!valueInput.hasFocus() && valueInput.text.toString() != data.value.toString()) {
            valueInput.setText(data.value.toString())
        }
        unitText.text = data.unit
        // For example, min -10, max 40 and unit °C show as -10°C ~ 40°C.
        rangeText.text = "${data.min}${data.unit} ~ ${data.max}${data.unit}"
    }

    /** Takes the typed value; unreadable input shows the value held again. */
    private fun takeInput() {
        // toIntOrNull yields null for empty text, for decimals such as 12.5 and for numbers beyond
        // the Int range, so nothing is sent in those cases.
        val value = valueInput.text.toString().trim().toIntOrNull()
        if (value != null) {
            viewModel.updateValue(value)
        }
        // The text is then reset from the flow's current valueData, or from the last shown value
        // when the flow holds none.
        shown?.let { valueInput.setText(viewModel.weatherDataFlow().value?.valueData?.value?.toString() ?: it.value.toString()) }
    }

    /**
     * A touch down outside the focused value input ends the input: the value is taken, the
     * keyboard closes, and the touch goes no further.
     */
    override fun interceptTouchEvent(ev: MotionEvent, focus: View?): Boolean {
        // The type test also narrows focus to EditText; any other focused view, or none, leaves
        // the touch to the screen.
        if (focus !is EditText || focus !== valueInput) {
            return false
        }
        val bounds = Rect()
        focus.getGlobalVisibleRect(bounds)
        if (bounds.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            return false
        }
        // Clearing focus fires the focus listener, which calls takeInput before the keyboard is
        // hidden.
        focus.clearFocus()
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(focus.windowToken, 0)
        return true
    }
}
