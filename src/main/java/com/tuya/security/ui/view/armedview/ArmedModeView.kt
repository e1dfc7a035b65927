package com.tuya.security.ui.view.armedview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.calverex.sdk.security.enums.ModeType

/**
 * One of the security page's three mode buttons (away, disarmed, stay). The armed view manager
 * gives it its mode and shows the state on it: the mode's name, and while it arms or waits on a
 * bypass the devices and seconds left; its devices count for the arming modes.
 */
class ArmedModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var mode: ModeType = ModeType.UNDEFINE
        internal set

    /** What the view shows now after the mode's name (empty when idle). */
    var state: String = ""
        internal set

    /** The devices that the mode watches (-1 while unknown). */
    var deviceCount: Int = -1
        internal set

    init {
        gravity = Gravity.CENTER
        setPadding(24, 24, 24, 24)
    }

    fun setOnArmedClickListener(listener: OnArmedViewClickListener?) {
        setOnClickListener { listener?.onArmedClick(mode) }
    }

    internal fun show(state: String) {
        this.state = state
        val name = mode.name.removePrefix("MODE_").lowercase().replaceFirstChar { it.uppercase() }
        val count = if (deviceCount >= 0 && mode != ModeType.MODE_DISARMED) " ($deviceCount)" else ""
        text = if (state.isEmpty()) "$name$count" else "$name$count\n$state"
    }
}
