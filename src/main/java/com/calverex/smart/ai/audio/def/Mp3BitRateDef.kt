/*
 * Source-retained annotation limiting MP3 bit-rate ints to six listed values.
 */
package com.calverex.smart.ai.audio.def

import androidx.annotation.IntDef

/**
 * mp3压缩BitRate取值
 */
@IntDef(56, 64, 96, 128, 160, 192)
@Retention(AnnotationRetention.SOURCE)
annotation class Mp3BitRateDef {
    companion object {
    }
}
