/*
 * Appends data to file; both lateinit fields must hold values before run, or reading them throws.
 */
package com.calverex.smart.earphone.enhance.common.ogg

import java.io.File
import java.io.FileOutputStream

class OggUpdateWriter : Runnable {

    private lateinit var file: File

    private lateinit var data: ByteArray

    override fun run() {
        FileOutputStream(file, true).use {
            it.write(data)
        }
    }
}
