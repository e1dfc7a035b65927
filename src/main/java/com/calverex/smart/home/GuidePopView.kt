package com.calverex.smart.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A home menu entry's guide in the home page's pop view queue: the guide's layout shown next to
 * its entry (the [GuideParam]'s anchor and offsets) while the guide's condition holds; a tap on it
 * or outside ends it.
 */
class GuidePopView(private val param: GuideParam) : IPopView {

    override val isCanShow: Boolean
        get() = param.shouldShow()

    override val isInterruptType: Boolean = false

    override val isInterruptEndStepPopView: Boolean = false

    override val isCanMuliShow: Boolean = false

    override fun category(): Int = CATEGORY_GUIDE

    /** After the queue's other views, the menu's guides in the menu's order. */
    override fun order(): Int = ORDER_BASE + param.index

    override fun tag(): String = "GuidePopView_${param.guideId}"

    override fun show(onEnd: () -> Unit) {
        val anchor = param.anchor
        if (!anchor.isAttachedToWindow || !param.shouldShow()) {
            onEnd()
            return
        }
        val content = LayoutInflater.from(anchor.context).inflate(param.layoutId, null)
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { onEnd() }
        content.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(anchor, param.anchorOffsetX, param.anchorOffsetY)
    }

    private companion object {
        const val CATEGORY_GUIDE = 2
        const val ORDER_BASE = 1000
    }
}
