package com.calverex.smart.gif.crop

import android.graphics.Bitmap
import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import java.io.InputStream

/**
 * Reads every frame of a GIF on its own thread (start, then join) through the served GIF decoder.
 * [getStatus] is -1 once all frames are read; otherwise it is the decoder's error status
 * (1 format error, 2 open error, 3 partial decode).
 */
class GifDecoder(private val input: InputStream, private val action: AnimatedGifAction?) : Thread() {
    private val frames = ArrayList<Bitmap>()
    private val delays = ArrayList<Int>()

    @Volatile
    private var status = StandardGifDecoder.STATUS_OPEN_ERROR

    override fun run() {
        val decoder = StandardGifDecoder(SimpleBitmapProvider())
        val readStatus = decoder.read(input.readBytes())
        if (readStatus != StandardGifDecoder.STATUS_OK) {
            status = readStatus
            action?.parseOk(false, -1)
            return
        }
        for (i in 0 until decoder.frameCount) {
            decoder.advance()
            val frame = decoder.nextFrame
            if (frame == null) {
                status = decoder.status
                action?.parseOk(false, i)
                return
            }
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false))
            delays.add(decoder.getDelay(i))
            action?.parseOk(true, i)
        }
        decoder.clear()
        status = -1
        action?.parseOk(true, -1)
    }

    fun getStatus(): Int = status

    fun getFrameCount(): Int = frames.size

    fun getFrameImage(index: Int): Bitmap = frames[index]

    /** The frame's delay in milliseconds. */
    fun getDelay(index: Int): Int = delays[index]

    private class SimpleBitmapProvider : BitmapProvider {
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap =
            Bitmap.createBitmap(width, height, config)

        override fun release(bitmap: Bitmap) {
        }

        override fun obtainByteArray(size: Int): ByteArray = ByteArray(size)

        override fun release(bytes: ByteArray) {
        }

        override fun obtainIntArray(size: Int): IntArray = IntArray(size)

        override fun release(array: IntArray) {
        }
    }
}
