/*
 * Appends a byte block to the end of a file as a runnable task.
 */
package com.calverex.smart.earphone.enhance.common.wav

import java.io.File
import java.io.FileOutputStream

class WavBodyWriter(private val file: File, private val data: ByteArray) : Runnable{
    override fun run() {
        FileOutputStream(file, true).use { fileOutputStream -> fileOutputStream.write(data) }
    }
}
