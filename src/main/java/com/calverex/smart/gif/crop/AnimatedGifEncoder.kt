package com.calverex.smart.gif.crop

import android.graphics.Bitmap
import android.graphics.Color
import java.io.OutputStream

/**
 * Writes an animated GIF (GIF89a): start, the size, loop count, delay and transparent colour, then
 * each frame, then finish. Each frame carries its own colour table: a fixed palette of 6 red, 7 green
 * and 6 blue levels, each pixel taking the nearest level, and the last entry for the transparent
 * colour (pixels of exactly that colour, or fully transparent ones).
 */
class AnimatedGifEncoder {
    private var out: OutputStream? = null
    private var width = 0
    private var height = 0
    private var repeat = -1
    private var delay = 0
    private var transparent: Int? = null
    private var firstFrame = true

    fun start(os: OutputStream): Boolean {
        out = os
        firstFrame = true
        os.write("GIF89a".toByteArray(Charsets.US_ASCII))
        return true
    }

    /** The number of times the animation plays again; 0 loops for ever, -1 (the default) plays once. */
    fun setRepeat(iterations: Int) {
        repeat = iterations
    }

    /** The delay before the next frame, in milliseconds. */
    fun setDelay(ms: Int) {
        delay = ms / 10
    }

    fun setTransparent(color: Int) {
        transparent = color
    }

    fun setSize(w: Int, h: Int) {
        width = w
        height = h
    }

    fun addFrame(frame: Bitmap): Boolean {
        val os = out ?: return false
        if (firstFrame) {
            if (width <= 0 || height <= 0) {
                width = frame.width
                height = frame.height
            }
            writeScreenDescriptor(os)
            if (repeat >= 0) writeLoop(os)
            firstFrame = false
        }
        val image = if (frame.width == width && frame.height == height) frame
        else Bitmap.createScaledBitmap(frame, width, height, true)
        val pixels = IntArray(width * height)
        image.getPixels(pixels, 0, width, 0, 0, width, height)
        val indices = ByteArray(pixels.size)
        val clear = transparent?.let { it and 0xFFFFFF }
        for (i in pixels.indices) {
            val p = pixels[i]
            indices[i] = if (Color.alpha(p) == 0 || (clear != null && (p and 0xFFFFFF) == clear)) {
                TRANSPARENT_INDEX.toByte()
            } else {
                val r = (Color.red(p) * 5 + 127) / 255
                val g = (Color.green(p) * 6 + 127) / 255
                val b = (Color.blue(p) * 5 + 127) / 255
                ((r * 7 + g) * 6 + b).toByte()
            }
        }
        writeGraphicControl(os)
        writeImageDescriptor(os)
        writePalette(os)
        LzwEncoder(indices).encode(os)
        return true
    }

    fun finish(): Boolean {
        val os = out ?: return false
        os.write(0x3B)
        os.flush()
        out = null
        return true
    }

    private fun writeScreenDescriptor(os: OutputStream) {
        writeShort(os, width)
        writeShort(os, height)
        os.write(0x70) // no global colour table, 8 bits of colour resolution
        os.write(0)
        os.write(0)
    }

    private fun writeLoop(os: OutputStream) {
        os.write(byteArrayOf(0x21, 0xFF.toByte(), 11))
        os.write("NETSCAPE2.0".toByteArray(Charsets.US_ASCII))
        os.write(byteArrayOf(3, 1))
        writeShort(os, repeat)
        os.write(0)
    }

    private fun writeGraphicControl(os: OutputStream) {
        os.write(byteArrayOf(0x21, 0xF9.toByte(), 4))
        // With a transparent colour each frame is cleared to the background before the next one.
        os.write(if (transparent != null) (2 shl 2) or 1 else 0)
        writeShort(os, delay)
        os.write(if (transparent != null) TRANSPARENT_INDEX else 0)
        os.write(0)
    }

    private fun writeImageDescriptor(os: OutputStream) {
        os.write(0x2C)
        writeShort(os, 0)
        writeShort(os, 0)
        writeShort(os, width)
        writeShort(os, height)
        os.write(0x80 or 7) // a local colour table of 256 entries
    }

    private fun writePalette(os: OutputStream) {
        val table = ByteArray(256 * 3)
        for (r in 0 until 6) for (g in 0 until 7) for (b in 0 until 6) {
            val i = ((r * 7 + g) * 6 + b) * 3
            table[i] = (r * 255 / 5).toByte()
            table[i + 1] = (g * 255 / 6).toByte()
            table[i + 2] = (b * 255 / 5).toByte()
        }
        transparent?.let {
            val i = TRANSPARENT_INDEX * 3
            table[i] = Color.red(it).toByte()
            table[i + 1] = Color.green(it).toByte()
            table[i + 2] = Color.blue(it).toByte()
        }
        os.write(table)
    }

    private fun writeShort(os: OutputStream, value: Int) {
        os.write(value and 0xFF)
        os.write((value shr 8) and 0xFF)
    }

    /** GIF's variable-length LZW over 8-bit colour indices, written in sub-blocks of up to 255 bytes. */
    private class LzwEncoder(private val pixels: ByteArray) {
        private val block = ByteArray(255)
        private var blockSize = 0
        private var bits = 0
        private var bitCount = 0
        private var codeSize = INIT_BITS
        private var maxCode = (1 shl INIT_BITS) - 1
        private var nextCode = CLEAR + 2
        private var clearing = false

        fun encode(os: OutputStream) {
            os.write(INIT_BITS - 1)
            val table = HashMap<Int, Int>()
            output(CLEAR, os)
            if (pixels.isNotEmpty()) {
                var prefix = pixels[0].toInt() and 0xFF
                for (i in 1 until pixels.size) {
                    val c = pixels[i].toInt() and 0xFF
                    val key = (prefix shl 8) or c
                    val code = table[key]
                    if (code != null) {
                        prefix = code
                        continue
                    }
                    output(prefix, os)
                    prefix = c
                    if (nextCode < MAX_CODES) {
                        table[key] = nextCode++
                    } else {
                        table.clear()
                        nextCode = CLEAR + 2
                        clearing = true
                        output(CLEAR, os)
                    }
                }
                output(prefix, os)
            }
            output(CLEAR + 1, os)
            if (bitCount > 0) {
                add(bits and 0xFF, os)
            }
            flush(os)
            os.write(0)
        }

        private fun output(code: Int, os: OutputStream) {
            bits = bits or (code shl bitCount)
            bitCount += codeSize
            while (bitCount >= 8) {
                add(bits and 0xFF, os)
                bits = bits ushr 8
                bitCount -= 8
            }
            // The code size grows once a code past the current width has been handed out, and goes back
            // to its start after a clear, as a decoder reads them.
            if (nextCode > maxCode || clearing) {
                if (clearing) {
                    codeSize = INIT_BITS
                    maxCode = (1 shl codeSize) - 1
                    clearing = false
                } else {
                    codeSize++
                    maxCode = if (codeSize == MAX_BITS) MAX_CODES else (1 shl codeSize) - 1
                }
            }
        }

        private fun add(b: Int, os: OutputStream) {
            block[blockSize++] = b.toByte()
            if (blockSize == 255) flush(os)
        }

        private fun flush(os: OutputStream) {
            if (blockSize > 0) {
                os.write(blockSize)
                os.write(block, 0, blockSize)
                blockSize = 0
            }
        }

        companion object {
            private const val INIT_BITS = 9
            private const val MAX_BITS = 12
            private const val MAX_CODES = 1 shl MAX_BITS
            private const val CLEAR = 256
        }
    }

    private companion object {
        const val TRANSPARENT_INDEX = 255
    }
}
