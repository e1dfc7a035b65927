/*
 * Centred, single-line text view whose text scrolls sideways in an endless marquee. The settings
 * are applied once, from the constructor, and a repeat limit of -1 is the platform's value for
 * repeating forever.
 */
package com.tuya.security.armed.widget.marquee

import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

/**
 *
 * 功能描述：实现水平跑马
 */
class ScrollTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        setupMarquee()
    }

    fun setupMarquee() {
        // 设置跑马
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // 设置居中
        gravity = Gravity.CENTER
        // 设置跑马灯循环设置为无限
        marqueeRepeatLimit = -1
        // 设置单行
        setSingleLine(true)
    }

    // 始终视为已获取焦点，使跑马灯持续滚动
    override fun isFocused(): Boolean {
        return true
    }
}
