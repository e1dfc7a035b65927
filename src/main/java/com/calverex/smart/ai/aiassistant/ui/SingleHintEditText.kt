/*
 * Keeps an empty edit text to a single ellipsized hint line and, once text exists, restores the
 * line limits captured from its attributes at construction. A TextWatcher switches between the two
 * modes on each text change. The visible-line setters store limits that take effect immediately
 * only while text is present. onMeasure then overrides the height: one line plus padding when
 * empty, otherwise lineHeight times the lines shown, capped by maxVisibleLines, plus padding and
 * extra descent and leading for multi-line text.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import kotlin.jvm.JvmOverloads
import kotlin.math.absoluteValue

class SingleHintEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Captured from hint during init; showHint reapplies it and changes nothing while it is null.
     */
    var originalHint: CharSequence? = null
    private var maxVisibleLines = 3
    private var minVisibleLines = 1

    init {
        initHintWatcher()
    }

    /**
     * Reads hint, maxLines and minLines before forcing single-line mode, otherwise the attribute
     * limits would be lost.
     */
    private fun initHintWatcher() {
        originalHint = hint
        maxVisibleLines = maxLines
        minVisibleLines = minLines
        if (text.isNullOrEmpty()) {
            showHint()
            setMaxLines(1)
            setMinLines(1)
        } else {
            applyVisibleLines()
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isEmpty = s.isNullOrEmpty()
                updateHintForEmpty(isEmpty)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun updateHintForEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            showHint()
        } else {
            applyVisibleLines()
        }
    }

    /**
     * Only maxLines is reset here, so minLines keeps its last value when the text is cleared; with
     * a null originalHint no limits change at all.
     */
    private fun showHint() {
        originalHint?.let {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            hint = it
        }
    }

    private fun applyVisibleLines() {
        ellipsize = null
        maxLines = maxVisibleLines
        minLines = minVisibleLines
    }

    /**
     * While the field is empty, the value is only stored and takes effect with the next non-empty
     * text.
     */
    fun setMaxVisibleLines(lines: Int) {
        maxVisibleLines = lines
        if (!text.isNullOrEmpty()) {
            applyVisibleLines()
            requestLayout()
        }
    }

    fun setMinVisibleLines(lines: Int) {
        minVisibleLines = lines
        if (!text.isNullOrEmpty()) {
            applyVisibleLines()
            requestLayout()
        }
    }

    fun getTotalLineCount(): Int = lineCount

    fun getVisibleLineCount(): Int = minOf(lineCount, maxVisibleLines)

    /**
     * Example: lineHeight 40, padding 8 and 8, and three lines give 136 plus descent and leading
     * truncated to an int; one line gives 56 with no extra.
     */
    private fun computeTextHeight(visibleLines: Int): Int {
        val fm = paint.fontMetrics
        val h = lineHeight * visibleLines + paddingTop + paddingBottom
        return if (visibleLines > 1) {
            h + (fm.descent.absoluteValue + fm.leading.absoluteValue).toInt()
        } else {
            h
        }
    }

    /**
     * Replaces the measured height but keeps the width. With maxVisibleLines 3, text that wraps to
     * 5 lines is measured as 3 lines through computeTextHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (text.isNullOrEmpty()) {
            val emptyHeight = lineHeight + paddingTop + paddingBottom
            setMeasuredDimension(measuredWidth, emptyHeight)
        } else {
            val actualLines = minOf(lineCount, maxVisibleLines)
            val textHeight = computeTextHeight(actualLines)
            setMeasuredDimension(measuredWidth, textHeight)
        }
    }
}
