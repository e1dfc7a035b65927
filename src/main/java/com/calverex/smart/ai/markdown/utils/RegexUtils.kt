package com.calverex.smart.ai.markdown.utils

import kotlin.text.Regex

/**
 * 正则表达式工具类
 * 用于预编译正则表达式
 */
object RegexUtils {
    
    // ============ Markdown 相关正则 ============
    
    /**
     * 匹配 Markdown 图片标记的正则表达式
     * 匹配格式: ![alt](url) 或 [alt](url)
     */
    private val markdownImageRegex = Regex("""!?\[[^\]\n]*]\([^\)\n]*\)""")
}
