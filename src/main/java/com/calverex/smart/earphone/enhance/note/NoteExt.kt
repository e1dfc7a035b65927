/*
 * Builds file locations under the app's earphone storage; each returns an empty or null result
 * when its directory is unavailable.
 */
package com.calverex.smart.earphone.enhance.note

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.utils.getEarphoneDir
import java.io.File

fun makeAmplitudeFilePath(amplitudeFilePrefix: String, recordId: String): String {
    val earphoneDir = getEarphoneDir() ?: return ""
    // e.g. prefix amp and record 7 give <dir>/amp_7_<millis>, so each call yields a new name.
    return "${earphoneDir.absolutePath}/${amplitudeFilePrefix}_${recordId}_${System.currentTimeMillis()}"
}

fun getNoteDirectory(): File? {
    val dir = File(MicroContext.getApplication().filesDir, "earphone/note")
    if (dir.exists() || dir.mkdirs()) {
        return dir
    }
    return null
}
