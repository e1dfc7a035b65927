/*
 * Holds either an output path or an error; isSuccess reports whether the path is present.
 */
package com.calverex.smart.gif.crop

/**
 * 处理结果封装类
 */
data class GifProcessResult(
    private val success: String? = null,  // 成功时返回输出文件路径
    private val failure: Throwable? = null        // 失败时返回错误信息
) {
    fun isSuccess() = success != null
}
