/*
 * Defines integer codes that select a voice activity detection mode; lint restricts annotated Int
 * values to these four, where zero means automatic and three turns detection off.
 */
package com.calverex.smart.earphone.enhance.api.bean.def

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    VadTypeDef.AUTO,
    VadTypeDef.SILERO,
    VadTypeDef.WEBRTC,
    VadTypeDef.EMPTY,
)
annotation class VadTypeDef {
    companion object {
        /** 自动检测模型 */
        const val AUTO = 0

        /** Silero 模型 */
        const val SILERO = 1

        /** WebRTC 模型 */
        const val WEBRTC = 2

        /**
         * vad 关闭
         */
        const val EMPTY = 3
    }
}
