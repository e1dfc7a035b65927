package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The AI dialog box's scroll view (AiDialogBoxContainerBinding.autoScrollView, in its layout): as
 * its name says, it keeps the end of its content in sight when the content grows.
 */
class AutoScrollToEndScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        fullScroll(FOCUS_DOWN)
    }
}
