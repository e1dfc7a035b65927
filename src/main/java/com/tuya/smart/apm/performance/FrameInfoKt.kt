@file:JvmName("FrameInfoKt")

package com.tuya.smart.apm.performance

import androidx.annotation.Keep

/**

 * 理论最大帧率值
 */
@Keep

const val MAX_FRAME_RATE = 60
