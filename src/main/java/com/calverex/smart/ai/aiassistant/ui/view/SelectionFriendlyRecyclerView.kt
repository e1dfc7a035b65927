/*
 * Filters focus requests before RecyclerView sees them. requestChildFocus asks hasSelectableText
 * about the focused view and returns early for text that is selectable or currently selected.
 * Every other request goes to the normal RecyclerView handling.
 */
package com.calverex.smart.ai.aiassistant.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 文本选择友好的 RecyclerView
 * 当获得焦点的子视图是可选文本时，不处理 requestChildFocus。
 */
class SelectionFriendlyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * A view that is not a TextView, or a TextView that is neither selectable nor holding a
     * selection, yields false, so its focus request passes through.
     */
    private fun hasSelectableText(focused: View): Boolean {
        return (focused as? TextView)?.let { tv ->
            tv.isTextSelectable || tv.hasSelection()
        } ?: false
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        if (child != null && focused != null && hasSelectableText(focused)) {
            // 焦点视图持有可选文本时忽略该请求
            return
        }
        super.requestChildFocus(child, focused)
    }
}
