package com.calverex.smart.earphone.enhance.api.bean

/**
 * ansLevel defaults to 1 and has no range check; the three switches have no defaults, so callers
 * must set them.
 */
data class Audio3AConfig(
    /**ANS 静态噪声消除开关*/
    val ansEnable: Boolean,

    /**ANS 噪声消除级别*/
    val ansLevel: Int = 1,

    /**AGC 数字自动增益控制开关*/
    val agcEnable: Boolean,

    /**AEC 回声消除开关*/
    val aecEnable: Boolean,
)
