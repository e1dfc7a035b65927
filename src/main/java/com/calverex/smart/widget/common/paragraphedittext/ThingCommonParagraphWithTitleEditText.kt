/*
 * Keeps a title view and a paragraph edit text in one linear layout. Each setter first writes its
 * value into a field, then forwards it to the matching child through a safe call, so a child that
 * is still null is skipped while the field keeps the last value.
 */
package com.calverex.smart.widget.common.paragraphedittext

import android.view.View
import android.widget.LinearLayout
import com.calverex.smart.widget.ThingTextView

class ThingCommonParagraphWithTitleEditText protected constructor() : LinearLayout(null), IThingCommonParagraphWithTitleEditText {

    private var titleView: ThingTextView? = null
    private var editText: ThingCommonParagraphEditText? = null
    private var focusChangeListener: View.OnFocusChangeListener? = null
    private var titleText: String? = null
    private var textboxSpacing = 0f
    private var textboxWidth = 0f
    private var textboxMaxNum = 0
    private var textboxMaxTextNum = 0
    private var titleTextColor = 0
    private var petTextColor = 0

    /**
     * The listener is stored in focusChangeListener as well as handed to the edit text, so the
     * reference is held even while editText is null.
     */
    fun setEditTextFocusChangeListener(listener: View.OnFocusChangeListener) {
        focusChangeListener = listener
        editText?.setEditTextFocusChangeListener(listener)
    }

    fun setPetTextColor(textColor: Int) {
        petTextColor = textColor
        editText?.setPetTextColor(textColor)
    }

    /**
     * No range check is made here; the count reaches the edit text exactly as given, and 0 stays
     * the value until a setter runs.
     */
    fun setPetTextboxMaxNum(textboxMaxNum: Int) {
        this.textboxMaxNum = textboxMaxNum
        editText?.setPetTextboxMaxNum(textboxMaxNum)
    }

    fun setPetTextboxMaxTextNum(textboxMaxTextNum: Int) {
        this.textboxMaxTextNum = textboxMaxTextNum
        editText?.setPetTextboxMaxTextNum(textboxMaxTextNum)
    }

    fun setPetTextboxSpacing(textboxSpacing: Float) {
        this.textboxSpacing = textboxSpacing
        editText?.setPetTextboxSpacing(textboxSpacing)
    }

    fun setPetTextboxWidth(textboxWidth: Float) {
        this.textboxWidth = textboxWidth
        editText?.setPetTextboxWidth(textboxWidth)
    }

    fun setTitleText(title: String) {
        this.titleText = title
        titleView?.text = title
    }

    fun setTitleTextColor(textColor: Int) {
        titleTextColor = textColor
        titleView?.setTextColor(textColor)
    }
}
