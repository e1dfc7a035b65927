package com.tuya.com.personal_setting.plug

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.SwitchButton

/**
 * Switch that passes check changes to the outer listener only when they come from a user click,
 * not from setChecked in code.
 */
class CustomSwitchButton @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int = 0
        ) : SwitchButton(context, attrs, defStyle) {

    /**
     * 标志位，Performing Click，执行点击事件
     */
    private var isPerformingClick = false

    private var checkedChangeListener: OnCheckedChangeListener? = null

    private val listener: OnCheckedChangeListener by lazy {
        object : OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
                // Changes made in code while binding are still tracked, but they are not
                // forwarded, so rebinding a row cannot trigger a mode change.
                if (isPerformingClick) {
                    checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }

    override fun performClick(): Boolean {
        isPerformingClick = true
        // The flag is true only during super.performClick, which is where the toggle fires the
        // callback.
        val handled = super.performClick()
        isPerformingClick = false
        return handled
    }

    override fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        checkedChangeListener = onCheckedChangeListener
        // The outer listener is stored and the wrapper is always registered, so the click filter
        // cannot be bypassed. A null listener just stops forwarding.
        super.setOnCheckedChangeListener(listener)
    }


}
