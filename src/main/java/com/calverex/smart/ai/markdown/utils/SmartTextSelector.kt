/*
 * Adds double-tap selection to a TextView that picks either a whole short line or a
 * punctuation-bounded span around the tapped character. enableDoubleTapSelection makes the view
 * selectable and installs a touch listener that feeds every event to a GestureDetector while still
 * letting the TextView handle it. On a double tap, offsetForPoint turns the touch into a text
 * offset, and selectAt lets shouldSelectLine choose between getLineRange and getPunctuationRange.
 * When the layout is not yet available, offsetForPoint, shouldSelectLine and getLineRange fall
 * back to 0, false and (0, 0).
 */
package com.calverex.smart.ai.markdown.utils

import android.text.Selection
import android.text.Spannable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * 智能文本选择器
 * 支持双击选择标点符号区间或单行内容
 *
 */
class SmartTextSelector(private val textView: TextView) {
    
    /**
     * 检查是否应该选择整行
     * @return true 如果应该选择整行，false 否则
     */
    private fun shouldSelectLine(offset: Int): Boolean {
        // Returns true only for the last laid-out line, and only when its trimmed text is shorter
        // than 25 characters and contains none of the listed punctuation. For example, a final
        // line "  Hello world " qualifies, while "Hello, world" or any earlier line does not. Any
        // layout exception also yields false.
        val layout = textView.layout ?: return false
        
        try {
            val line = layout.getLineForOffset(offset)
            val lineStart = layout.getLineStart(line)
            val lineEnd = layout.getLineEnd(line)
            
            // 获取当前行的文本内容
            val lineText = textView.text.subSequence(lineStart, lineEnd).toString()
            
            // 判断1：字符长度
            // 如果当前行内容的字符长度大于等于 25，不选择当前行内容
            val trimmedText = lineText.trim()
            if (trimmedText.length >= 25) {
                return false
            }
            
            // 判断2：标点符号
            // 如果当前行内容包含标点符号，不选择当前行内容
            val punctuationMarks = listOf(
                "。", ".", "，", ",", "！", "!",
                "：", ":", "；", ";", "？", "?",
                "、", "\\", "\"", "'", "（", "）",
                "(", ")", "【", "】", "[", "]",
                "{", "}", "《", "》", "『", "』",
                "-", "—", "/", "@", "#", "$",
                "%", "^", "&", "*", "~", "|",
                "<", ">"
            )
            
            // 检查是否包含标点符号
            val containsPunctuation = punctuationMarks.any { it in trimmedText }
            if (containsPunctuation) {
                return false
            }
            
            // 判断3：是否是文本尾部（最后一行）
            // 如果满足前两个条件，则需要进一步判断当前行号是否为最后一行
            val isLastLine = line == layout.lineCount - 1
            
            // 只有同时满足三个条件（字符长度<25、不包含标点符号、是最后一行），才返回 true
            return !containsPunctuation && isLastLine
        } catch (e: Exception) {
            return false
        }
    }
    
    /**
     * 获取指定行的文本区间（排除空格）
     * @return 行的起始和结束位置（不包含空格）
     */
    private fun getLineRange(offset: Int): Pair<Int, Int> {
        // Trims whitespace from both ends of the tapped line. The final max and min keep end at
        // least one past start unless that would pass the text length.
        val layout = textView.layout ?: return Pair(0, 0)
        val text = textView.text
        
        return try {
            val line = layout.getLineForOffset(offset)
            var lineStart = layout.getLineStart(line)
            var lineEnd = layout.getLineEnd(line)
            
            // 排除行首的空格
            while (lineStart < text.length && text[lineStart].isWhitespace()) {
                lineStart++
            }
            
            // 排除行尾的空格
            while (lineEnd > 0 && text[lineEnd - 1].isWhitespace()) {
                lineEnd--
            }
            
            Pair(lineStart, minOf(text.length, maxOf(lineStart + 1, lineEnd)))
        } catch (e: Exception) {
            // 如果获取行失败，返回默认范围
            Pair(0, minOf(text.length, 50))
        }
    }
    
    /**
     * 获取标点符号区间
     * @return 从上一个标点符号/换行到下一个标点符号/换行的区间
     */
    private fun getPunctuationRange(offset: Int): Pair<Int, Int> {
        // Scans backward until just after a sentence-ending mark (! ? 。！？) or a line break. Scans
        // forward through the first run of such marks plus any closing brackets or quotes right
        // after them, or up to a line break. Commas, periods and colons are not boundaries, and
        // bracketed or quoted groups are jumped over whole. Example: in "Hi! Are you (really) ok?
        // Yes" a tap on 'A' (index 4) gives (4, 24), "Are you (really) ok?".
        val text = textView.text
        
        // 标点符号列表（区间边界）
        val sentenceEndingPunctuation = setOf('!', '?', '。', '！', '？')  // 句末标点，作为独立的区间
        
        // 左侧引号（需要后续寻找闭合的右侧引号）
        val leftQuotes = setOf('“', '"', '‘', '\'', '（', '(', '【', '[', '{', '《', '『')
        
        // 右侧引号（需要向前寻找匹配的左侧引号）
        val rightQuotes = setOf('”', '"', '’', '\'', '）', ')', '】', ']', '}', '》', '』')
        
        // 引号匹配映射表（左 -> 右）
        val quoteMap = mapOf(
            '“' to '”',
            '‘' to '’',
            '"' to '"',
            '\'' to '\'',
            '（' to '）',
            '(' to ')',
            '【' to '】',
            '[' to ']',
            '{' to '}',
            '《' to '》',
            '『' to '』'
        )
        
        // 换行符（也作为区间边界）
        val lineBreakChars = setOf('\n', '\r')
        
        // 向前找起始边界
        var start = offset
        while (start > 0) {
            val prevChar = text[start - 1]
            
            // 如果是右引号，需要向前找到匹配的左引号（支持嵌套）
            if (prevChar in rightQuotes) {
                // The opening partner is found by reverse lookup in quoteMap. Straight quotes map
                // to themselves, so a " or ' met while scanning backward is treated as closing.
                val matchingLeft = quoteMap.entries.find { it.value == prevChar }?.key
                if (matchingLeft != null) {
                    // 向前搜索匹配的左引号，处理嵌套情况
                    var depth = 1  // 已经遇到了一个右引号
                    var searchPos = start - 2  // 从右引号再往前找
                    // Walks left, counting nesting of this one pair only. At depth 0, start moves
                    // onto the opening mark so the group is included, and scanning resumes before
                    // it.
                    while (searchPos >= 0 && depth > 0) {
                        when (text[searchPos]) {
                            matchingLeft -> {
                                depth--
                                if (depth == 0) {
                                    // 找到匹配的左引号
                                    start = searchPos
                                    break
                                }
                            }
                            prevChar -> depth++
                        }
                        searchPos--
                    }
                    
                    // 如果没找到匹配的左引号（depth > 0），跳过右引号本身
                    if (depth != 0) {
                        // An unmatched closing mark is stepped over like an ordinary character.
                        start = start - 1
                        continue
                    }
                    
                    // 区间包含引号内容，继续查找前面的标点/边界
                    continue
                } else {
                    // 不在映射表中，视为普通字符，继续向前
                    start = start - 1
                    continue
                }
            }
            
            // 检查普通标点（句末标点）
            if (prevChar in sentenceEndingPunctuation) {
                // start 指向标点后的下一个字符，即内容的开始
                break
            }
            
            // 检查换行（不包含，直接找到结果）
            if (prevChar in lineBreakChars) {
                break
            }
            
            // 继续向前移动
            start--
        }
        
        // 向后找结束边界（end 表示区间包含的最后一个字符的下一个位置）
        var end = offset
        while (end < text.length) {
            val currentChar = text[end]
            
            // 如果是左引号，需要向后找到匹配的右引号（支持嵌套）
            if (currentChar in leftQuotes) {
                val matchingRight = quoteMap[currentChar]
                if (matchingRight != null) {
                    // 向后搜索匹配的右引号，处理嵌套情况
                    var depth = 1  // 已经遇到了一个左引号
                    var searchPos = end + 1  // 从左引号再往后找
                    // Mirror of the backward search: on a match, end moves just past the closing
                    // mark; an unmatched opening mark is stepped over.
                    while (searchPos < text.length && depth > 0) {
                        when (text[searchPos]) {
                            matchingRight -> {
                                depth--
                                if (depth == 0) {
                                    // 找到匹配的右引号，end 设置为右引号后一个位置（包含右引号）
                                    end = searchPos + 1
                                    break
                                }
                            }
                            currentChar -> depth++
                        }
                        searchPos++
                    }
                    
                    // 如果没找到匹配的右引号（depth > 0），跳过左引号本身
                    if (depth != 0) {
                        end = end + 1
                        continue
                    }
                    
                    // 找到了引号对，包含引号内容，继续向后查找
                    continue
                } else {
                    // 不在映射表中，视为普通字符，继续向后
                    end = end + 1
                    continue
                }
            }
            
            // 检查普通标点（句末标点）
            if (currentChar in sentenceEndingPunctuation) {
                // 连续的相同标点包含在内
                while (end < text.length && text[end] == currentChar) {
                    end = end + 1
                }
                
                // 如果标点后紧跟右引号，也包含在内
                while (end < text.length && text[end] in rightQuotes) {
                    end = end + 1
                }
                
                // end 现在指向下一个内容的开始位置
                break
            }
            
            // 检查换行（不包含，起始位置上的换行会被跳过）
            if (currentChar in lineBreakChars && end > offset) {
                // A line break exactly at offset is stepped over rather than ending the span, so a
                // tap on a newline extends the range into the following line.
                break
            }
            
            // 继续向后移动
            end = end + 1
        }
        
        // 排除区间中的前导和后置空格（但不跳过换行）
        while (start < text.length && text[start].isWhitespace()) {
            start++
        }
        while (end > 0 && text[end - 1].isWhitespace()) {
            end--
        }
        
        // 返回区间
        // end 已经是包含的最后一个字符的下一个位置，无需额外 +1
        return Pair(start, minOf(text.length, maxOf(start + 1, end)))
    }
    
    /**
     * 转发 TouchEvent 给手势检测器
     */
    private fun forwardTouchEvent(gestureDetector: GestureDetector, view: View, event: MotionEvent): Boolean {
        // The detector sees every event, but the listener always returns false. The TextView's own
        // touch handling, including its built-in selection, therefore still runs after the
        // double-tap selection is set.
        gestureDetector.onTouchEvent(event)
        return false  // 返回 false 让事件继续传递，不影响其他处理
    }
    
    /**
     * 在指定位置选择文本
     * 根据是否在文字尾部决定选择整行或标点区间
     */
    private fun selectAt(index: Int) {
        // An offset equal to text.length, which a tap past the end of the text can produce, fails
        // the range check and selects nothing. A range is applied only when it is non-empty and
        // the text is a Spannable.
        val text = textView.text ?: return
        
        // 验证索引
        if (index < 0 || index >= text.length) {
            return
        }
        
        // 决定是选择行 还是 选择标点区间
        // shouldSelectLine() 判断是否在文本尾部，根据判断结果选择行区间 or 标点区间
        val (start, end) = if (shouldSelectLine(index)) {
            // 如果在文本尾部（最后一行），选择整行
            getLineRange(index)
        } else {
            // 否则，选择标点符号区间
            getPunctuationRange(index)
        }
        
        // 设置选择
        if (start < end && text is Spannable) {
            Selection.setSelection(text, start, end)
        }
    }
    
    /**
     * 启用智能双击选择功能
     */
    fun enableDoubleTapSelection() {
        // 确保 TextView 可以选择
        textView.setTextIsSelectable(true)
        
        // 添加双击手势检测
        val gestureDetector = GestureDetector(
            textView.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true consumes the double tap in the detector; empty text returns false
                // without selecting.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    val text = textView.text
                    if (text.isNullOrEmpty()) return false
                    
                    // 获取点击位置对应的文字偏移
                    val offset = offsetForPoint(e.x, e.y)
                    
                    // 根据位置选择文本区间
                    selectAt(offset)
                    
                    return true
                }
            }
        )
        
        // 在 TextView 上设置触摸监听（返回 false 让事件继续传递）
        textView.setOnTouchListener { view, event ->
            forwardTouchEvent(gestureDetector, view, event)
        }
    }
    
    /**
     * 获取指定点的文字偏移
     */
    private fun offsetForPoint(x: Float, y: Float): Int {
        // Converts view coordinates to layout coordinates by removing the total padding and adding
        // the scroll. It then takes the nearest character offset on the line at that height; a
        // missing layout or any exception gives 0.
        val layout = textView.layout ?: return 0
        
        return try {
            val line = layout.getLineForVertical((y - textView.totalPaddingTop + textView.scrollY).toInt())
            val xOffset = x - textView.totalPaddingLeft + textView.scrollX
            
            // 获取该行的字符偏移
            layout.getOffsetForHorizontal(line, xOffset)
        } catch (e: Exception) {
            0
        }
    }
}
