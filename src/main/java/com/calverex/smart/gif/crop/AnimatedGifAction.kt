package com.calverex.smart.gif.crop

/**
 * What a [GifDecoder] tells as it reads: each frame it has decoded (its index), then the end, with
 * index -1. It does nothing by default.
 */
open class AnimatedGifAction {
    open fun parseOk(parseStatus: Boolean, frameIndex: Int) {
    }
}
