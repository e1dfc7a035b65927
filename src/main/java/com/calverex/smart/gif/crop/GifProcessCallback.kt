/*
 * Reports a GIF job's outcome: the output path, or the error.
 */
package com.calverex.smart.gif.crop

/**
 * GIF 处理结果回调接口
 */
interface GifProcessCallback {
    fun onSuccess(outputPath: String)
    fun onFailure(t: Throwable)
}
