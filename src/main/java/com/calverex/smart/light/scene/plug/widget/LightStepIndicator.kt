package com.calverex.smart.light.scene.plug.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows which step of the light-scene editor is open, as "step/total".
 */
class LightStepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setStep(step: Int, total: Int) {
        text = "$step/$total"
    }
}
