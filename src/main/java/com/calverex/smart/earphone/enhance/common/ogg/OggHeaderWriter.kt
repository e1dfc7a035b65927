/*
 * Writes a header to a file, opening it without append so any earlier contents are replaced by the
 * header alone.
 */
package com.calverex.smart.earphone.enhance.common.ogg

import com.calverex.smart.earphone.enhance.common.api.FileProperty
import java.io.File
import java.io.FileOutputStream

class OggHeaderWriter(
    private val file: File,
    private val header: ByteArray,
    private val property: FileProperty,
) : Runnable {
    override fun run() {
        FileOutputStream(file).use {
            it.write(header)
        }
    }

}
