/*
 * Routes prepare, create and write requests for audio files to a format-specific IFileCreator
 * chosen by FileType. Each call looks the creator up again instead of caching it, so this object
 * keeps no state beyond its singleton reference. A FileType with no creator, such as OPUS, turns
 * every operation into a no-op, and createFile then returns null.
 */
package com.calverex.smart.earphone.enhance.common

import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.IFileCreator
import com.calverex.smart.earphone.enhance.common.api.IWearFile
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.common.mp3.Mp3FileCreator
import com.calverex.smart.earphone.enhance.common.ogg.OggFileCreator
import com.calverex.smart.earphone.enhance.common.pcm.PcmFileCreator
import com.calverex.smart.earphone.enhance.common.wav.WavFileCreator
import java.io.File

/**
 * Wear 服務文件創建及操作实现类
 *
 * @ClassName:      WearFileImpl
 */
class WearFileImpl private constructor(): IWearFile {

    /**
     * 根據 [FileType] 创建对应的 [IFileCreator] 实例
     *
     * @param type : [FileType]
     * @return [IFileCreator]
     */
    private fun createCreator(type: FileType): IFileCreator? =
        when (type) {
            FileType.WAV -> WavFileCreator.getInstance()
            FileType.OGG -> OggFileCreator.getInstance()
            FileType.PCM -> PcmFileCreator.obtain()
            FileType.MP3 -> Mp3FileCreator.getInstance()
            else -> null
        }

    override fun prepareFile(type: FileType, file: File) {
        // With no creator for the type, nothing is prepared and no error is raised.
        createCreator(type)?.prepare(file)
    }

    override fun createFile(
        type: FileType,
        property: FileProperty,
        name: String,
        recordId: String
    ): File? {
        return createCreator(type)?.createFile(name, recordId, property)
    }

    override fun writeFile(
        type: FileType,
        file: File, data: ByteArray,
        format: InputFormat,
        property: FileProperty
    ) {
        createCreator(type)?.writeFile(file, data, format, property)
    }

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees the fully constructed instance.
         */
        @Volatile
        private var INSTANCE: WearFileImpl? = null

        /**
         * Obtains the instance of IWearFile
         *
         * @return : IWearFile - Instance of the class
         */
        fun obtain(): IWearFile {
            // Double-checked locking: the local copy avoids rereading the volatile field, and the
            // second check inside the lock stops two threads from each creating an instance.
            var instance = INSTANCE
            if (null == instance) {
                synchronized(this) {
                    instance = INSTANCE
                    if (null == instance) {
                        instance = WearFileImpl()
                        INSTANCE = instance
                    }
                }
            }
            return instance!!
        }
    }

}
