/*
 * Single callback fired once secure-channel set-up is over.
 */
package com.calverex.smart.homearmed.channel.api.listen

interface OnInitStatusListener {
    /**
     * 安全通道初始化成功
     */
    fun onInitSuccess()
}
