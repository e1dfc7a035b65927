/*
 * Patches the two size fields of an existing WAV header in place once the final PCM length is
 * known.
 */
package com.calverex.smart.earphone.enhance.common.wav

import com.calverex.smart.earphone.enhance.common.api.FileUpdateProperty
import java.io.File
import java.io.RandomAccessFile

class WavUpdateWriter(private val file: File, private val updateProperty: FileUpdateProperty) : Runnable {

    override fun run() {
        val chunkSize = 36 + updateProperty.pcmDataLength

        RandomAccessFile(file, "rw").use { raf ->
            // WAV header sizes are little-endian; RandomAccessFile writes big-endian
            raf.seek(4)
            raf.writeInt(Integer.reverseBytes(chunkSize))

            // Offset 40 holds the data chunk length; offset 4 above holds the RIFF size.
            raf.seek(40)
            raf.writeInt(Integer.reverseBytes(updateProperty.pcmDataLength))
        }
    }
}
