package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The shell a small device card sits in (the room's device list and the light home's small card
 * layout): a plain frame around the one card it holds.
 */
class SmallCardShellLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
