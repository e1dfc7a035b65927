package com.calverex.smart.plugin.tuniaudiodetectmanager.utils

import com.calverex.smart.android.common.utils.L

/** Logs the text at debug level under the audio detect plug-in's tag. */
internal fun String.logD() {
    L.d("TUniAudioDetectManager", this)
}
