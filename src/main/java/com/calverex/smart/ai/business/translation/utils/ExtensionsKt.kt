/*
 * Provides file helpers for an "earphone" area under the app's files directory, a relation-time
 * lookup and a down-sampler for comma-separated amplitude lists.
 */
package com.calverex.smart.ai.business.translation.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import java.io.File

fun getRelationTime(): Long {
    val relationService: IRelationService? =
        MicroContext.a(AbsRelationService::class.java.name) as AbsRelationService?;
    // Returns 0 when the service lookup yields null.
    return relationService?.B1() ?: 0
}

/**
 * content目录
 */
fun getEarphoneDir(): File? {
    val earphoneDir = File(MicroContext.getApplication().filesDir, "earphone")
    return if (earphoneDir.exists() || earphoneDir.mkdirs()) {
        earphoneDir
    } else {
        null
    }
}

/**
 * 文字转语音
 */
fun getTtsRecordDir(recordId: String): File? {
    // If getEarphoneDir returns null, File treats "tts" as a relative path.
    val ttsDir = File(getEarphoneDir(), "tts")
    if (ttsDir.exists()) {
    } else {
        ttsDir.mkdirs()
    }

    val recordDir = File(ttsDir, recordId)
    if (recordDir.exists()) {
    } else {
        recordDir.mkdirs()
    }
    return recordDir
}

fun sampleAmplitudes(amplitudes: String?, amplitudeMaxCount: Int): String? {
    if (amplitudes == null) {
        return null;
    }
    val result: ArrayList<String> = ArrayList<String>()
    val strList: List<String> =
        amplitudes.split(",")

    // Picks exactly amplitudeMaxCount evenly spread values, and the first r steps are one longer;
    // with 10 values and a maximum of 4, pageSize is 2 and r is 2, so the steps are 3, 3, 2, 2 and
    // indices 0, 3, 6, 8 are kept.
    if (strList.size > amplitudeMaxCount) {
        val pageSize = strList.size / amplitudeMaxCount
        val r = strList.size % amplitudeMaxCount
        var read = 0
        for (i in 0 until amplitudeMaxCount) {
            var index = read
            read += pageSize + if (i < r) 1 else 0
            result.add(strList[index])
        }

        return result.joinToString(",")
    } else {
        // Lists no longer than the maximum are returned as the original string.
        return amplitudes
    }
}
