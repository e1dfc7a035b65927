/*
 * Appends one chunk of bytes to the end of a file, opening and closing the stream on each run.
 */
package com.calverex.smart.earphone.enhance.common.ogg

import java.io.File
import java.io.FileOutputStream

class OggBodyWrite(private val file: File, private val data: ByteArray) : Runnable {

    override fun run() {
        FileOutputStream(file, true).use {
            it.write(data)
        }
    }

}
