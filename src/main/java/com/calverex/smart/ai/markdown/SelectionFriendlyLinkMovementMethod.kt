/*
 * Turns a touch into a ClickableSpan click only when the finger goes down and up on the same span.
 * It steps aside entirely while a TextView is flagged as selecting; CustomActionMode sets and
 * clears that flag through setInSelection. One shared instance keeps the pressed span, its bounds
 * and an optional background highlight in fields, so state from a down event carries into the
 * following move, up or cancel. The highlight is added only when a color is stored for that view,
 * and both per-view maps hold the TextView as a weak key.
 */
package com.calverex.smart.ai.markdown

import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import java.util.WeakHashMap

/**
 * A custom LinkMovementMethod that allows text selection while preserving link clicking functionality.
 * 
 * This implementation handles touch events for ClickableSpans
 * and provides background color highlighting when clicking on clickable content.
 */
class SelectionFriendlyLinkMovementMethod private constructor() : LinkMovementMethod() {

    /**
     * These fields are shared by every TextView that uses the singleton, so only one press is
     * tracked at a time; -1 marks no press.
     */
    private var pressedSpan: ClickableSpan? = null
    private var pressedSpanStart: Int = -1
    private var pressedSpanEnd: Int = -1
    private var highlightSpan: BackgroundColorSpan? = null

    companion object {
        private val instanceLazy = lazy { SelectionFriendlyLinkMovementMethod() }
        /**
         * Renames the generated getter, which would otherwise clash with the explicit
         * getInstance() on the JVM.
         */
        @get:JvmName("instanceValue")
        private val instance: SelectionFriendlyLinkMovementMethod by instanceLazy
        // 跟踪哪些TextView正在文本选择模式（使用WeakHashMap避免内存泄漏）
        private val selectionStates = WeakHashMap<TextView, Boolean>()
        // 存储每个TextView的Span颜色（使用WeakHashMap避免内存泄漏）
        private val spanColors = WeakHashMap<TextView, Int?>()
        
        fun getInstance(): SelectionFriendlyLinkMovementMethod = instance
        
        /**
         * 设置文本选择模式状态
         * 当进入选择模式时设置为true，退出选择模式时设置为false
         */
        fun setInSelection(widget: TextView, inSelection: Boolean) {
            selectionStates[widget] = inSelection
        }
        
        /**
         * 检查TextView是否正在文本选择模式
         */
        private fun isSelectionActive(widget: TextView): Boolean {
            // A view that was never flagged has no entry and counts as not selecting.
            return selectionStates[widget] == true
        }
        
        /**
         * 获取TextView的Span颜色
         */
        private fun getSpanColor(widget: TextView): Int? {
            return spanColors[widget]
        }
    }

    /**
     * 查找指定位置的ClickableSpan
     * 
     * @param widget TextView组件
     * @param buffer 文本Spanned对象
     * @param event 触摸事件
     * @return 找到的ClickableSpan及其位置信息，如果没找到则返回null
     */
    private fun findClickableSpanAt(
        widget: TextView,
        buffer: Spanned,
        event: MotionEvent
    ): Pair<ClickableSpan, IntRange>? {
        // Maps the touch into layout coordinates by removing padding and adding scroll, e.g. x=50
        // with 16 left padding and scrollX 20 becomes 54.
        var x = event.x
        var y = event.y

        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        // Without a layout, no span can be hit.
        val layout = widget.layout ?: return null
        val line = layout.getLineForVertical(y.toInt())
        val off = layout.getOffsetForHorizontal(line, x.toInt().toFloat())

        // A zero-length query also returns spans that only touch off at an edge. When several
        // overlap, only the first is used.
        val spans = buffer.getSpans(off, off, ClickableSpan::class.java)
        if (!spans.isNullOrEmpty()) {
            val span = spans[0]
            val start = buffer.getSpanStart(span)
            val end = buffer.getSpanEnd(span)
            // Ensure indices are within valid range
            val safeStart = maxOf(0, start)
            val safeEnd = minOf(end, buffer.length)
            // The end offset counts as inside, e.g. a span over 5..10 is hit at offset 10. The
            // returned range keeps the unclamped bounds.
            if (off <= safeEnd && safeStart <= off) {
                return Pair(span, start..end)
            }
        }
        return null
    }

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        // 如果TextView正在文本选择模式，不处理任何触摸事件，让系统处理文本选择
        if (isSelectionActive(widget)) {
            return false
        }
        // The raw action is compared, so actions that carry a pointer index fall through to the
        // final false.
        val action = event.action

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val spanInfo = findClickableSpanAt(widget, buffer, event)
                if (spanInfo != null) {
                    pressedSpan = spanInfo.first
                    // IntRange first and last are the span's start and end, so the highlight
                    // covers exactly the span's text.
                    pressedSpanStart = spanInfo.second.first
                    pressedSpanEnd = spanInfo.second.last
                    
                // The press is still tracked and consumed when no color is stored; it just shows
                // no highlight.
                val spanColor = getSpanColor(widget)
                    if (spanColor != null) {
                        highlightSpan = BackgroundColorSpan(spanColor)
                        buffer.setSpan(highlightSpan, pressedSpanStart, pressedSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val spanInfo = findClickableSpanAt(widget, buffer, event)
                val currentSpan = spanInfo?.first
                
                // Sliding onto another span, or off all spans, drops the press and its highlight,
                // so a later up cannot click.
                if (pressedSpan != null && currentSpan != pressedSpan) {
                    if (highlightSpan != null) {
                        buffer.removeSpan(highlightSpan)
                        highlightSpan = null
                    }
                    pressedSpan = null
                    pressedSpanStart = -1
                    pressedSpanEnd = -1
                }
                // Moves are consumed only while a press is still live.
                return pressedSpan != null
            }
            MotionEvent.ACTION_UP -> {
                val spanInfo = findClickableSpanAt(widget, buffer, event)
                val currentSpan = spanInfo?.first

                // Clicks only when the up lands on the same span instance that was pressed. For
                // example, down on link A then a move onto link B clears the press, so an up on B
                // does nothing.
                if (pressedSpan != null && currentSpan == pressedSpan) {
                    pressedSpan?.onClick(widget)
                    if (highlightSpan != null) {
                        buffer.removeSpan(highlightSpan)
                        highlightSpan = null
                    }
                    pressedSpan = null
                    pressedSpanStart = -1
                    pressedSpanEnd = -1
                    return true
                } else {
                    // Any other up clears leftover state and reports the touch as unhandled.
                    if (highlightSpan != null) {
                        buffer.removeSpan(highlightSpan)
                        highlightSpan = null
                    }
                    pressedSpan = null
                    pressedSpanStart = -1
                    pressedSpanEnd = -1
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel discards the press without clicking.
                if (highlightSpan != null) {
                    buffer.removeSpan(highlightSpan)
                    highlightSpan = null
                }
                pressedSpan = null
                pressedSpanStart = -1
                pressedSpanEnd = -1
                return false
            }
        }
        return false
    }
}
