package unnamed

import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import java.io.IOException

/** An audio file's facts, as the camera's audio utilities read them (its duration). */
class AudioFileInfo private constructor() {

    class Info private constructor(private val durationMillis: Long) {

        fun durationMillis(): Long = durationMillis

        companion object {
            /** The file's facts; an IOException when the file can't be read as audio. */
            @JvmStatic
            @Throws(IOException::class)
            fun parse(path: String?): Info {
                try {
                    return Info(AudioFileUtils.getAudioFileInfo(path).durationMillis)
                } catch (e: RuntimeException) {
                    throw IOException("not an audio file: $path", e)
                }
            }
        }
    }
}
