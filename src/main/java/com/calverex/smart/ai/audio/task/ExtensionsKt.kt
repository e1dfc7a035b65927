/*
 * Supplies the LocalAudioFiles external-files directory. It also holds a wear-file handle that is
 * fetched from the common wear service only when first used.
 */
@file:JvmName("ExtensionsKt")

package com.calverex.smart.ai.audio.task

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.api.AbsWearCommonService
import java.io.File

private val fileHandle by lazy {
    (MicroContext.getService(AbsWearCommonService::class.java.name) as AbsWearCommonService).getWearFile()
}

fun getLocalAudioDir(): File = File(MicroContext.getApplication().getExternalFilesDir("LocalAudioFiles"), "")
