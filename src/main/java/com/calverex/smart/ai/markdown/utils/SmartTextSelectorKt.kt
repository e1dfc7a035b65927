@file:JvmName("SmartTextSelectorKt")

package com.calverex.smart.ai.markdown.utils

import android.widget.TextView

/**
 * TextView 扩展函数：启用双击选择标点符号区间或文字尾部的单行功能
 * 用法：在 TextView 上直接调用 .enableSmartSelection()
 * 
 * 注意：双击时会根据点击位置智能决定选择策略
 * - 如果点击在文字尾部（最后一行），选择整行文本
 * - 如果点击在非尾部，选择标点符号包围的区间
 */
fun TextView.enableSmartSelection() {
    // Each call creates a new selector and replaces any touch listener already on the TextView.
    SmartTextSelector(this).enableDoubleTapSelection()
}
