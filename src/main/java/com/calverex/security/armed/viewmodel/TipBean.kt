package com.calverex.security.armed.viewmodel

import android.graphics.Color
import android.view.Gravity

/**
 * The armed home page's tip bar: its text (may hold a clickable span), alignment, background, whether the close
 * button hides, and after how many milliseconds it goes by itself (0 or less: it stays).
 */
class TipBean(
    val text: CharSequence,
    val gravity: Int = Gravity.CENTER,
    val backgroundColor: Int = Color.parseColor("#FFF3E0"),
    val closeHidden: Boolean = false,
    val dismissDelay: Long = 0
)
