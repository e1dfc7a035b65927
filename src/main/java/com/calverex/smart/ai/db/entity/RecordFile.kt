/*
 * Defines the Room row for a recorded audio file: its paths, timing, language and sync columns,
 * plus a packed Long in extAttribute. Every helper method wraps extAttribute in a new
 * AttributeBitmap and reads one field from it. Nothing is cached, so each result reflects
 * extAttribute at the moment of the call. Summary and translation fields pass through
 * toCommonState and TaskStatusDef.toCode, while the ASR and transcription fields come back raw.
 * None of these helpers reads the deprecated transfer, summary or translateState columns.
 */
package com.calverex.smart.ai.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calverex.smart.ai.db.def.TaskStatusDef
import com.calverex.smart.ai.db.utils.AttributeBitmap

@Keep
@Entity
data class RecordFile(
    @ColumnInfo @PrimaryKey var fileId: Long? = null,
    @ColumnInfo var uid: String? = null,
    @ColumnInfo var directoryId: Long? = null,
    @ColumnInfo var deviceUniqueId: String? = null,
    @ColumnInfo var name: String? = null,
    @ColumnInfo var recordTime: Long? = null,
    @ColumnInfo var duration: Long? = null,
    @ColumnInfo var recordType: Int? = null,  //1为声纹识别、2为通用自然语言识别
    @ColumnInfo var audioFormat: Int? = null,
    @ColumnInfo var deviceId: String? = null,
    @ColumnInfo var source: Int? = null,
    @ColumnInfo var filePath: String? = null,
    @ColumnInfo var wavFilePath: String? = null,
    @ColumnInfo var amplitudes: String? = null,
    @ColumnInfo var status: Int? = null,
    @ColumnInfo var visit: Int? = null,
    @ColumnInfo var remove: Boolean? = null,
    @ColumnInfo var storageKey: String? = null,
    @Deprecated("Replace by extAttribute")
    @ColumnInfo var transfer: Int? = 0,// 0空转1转写2翻译3翻译后转写
    @ColumnInfo var createAt: Long? = null,
    @ColumnInfo var updateAt: Long? = null,
    @ColumnInfo var removeAt: Long? = null,
    @ColumnInfo var transferType: Int? = 0,//0-转写，1-翻译
    @ColumnInfo var needTranslate: Int? = 0,//0-不需要 1-需要
    @ColumnInfo var originalLanguage: String? = null, //原始语言
    @ColumnInfo var targetLanguage: String? = null, //目标语言
    @ColumnInfo var recordId: String? = null,//后台关联的id
    @ColumnInfo var agentId: String? = null, //关联的agentid
    @ColumnInfo var gid: String? = null, // 关联的家庭id
    @ColumnInfo var cloudTranscription: Boolean = false,
    @Deprecated("Replace by extAttribute")
    @ColumnInfo var summary: Int? = 1,  //空闲可总结1， 总结中2，转写后3，翻译后4
    @Deprecated("Replace by extAttribute")
    @ColumnInfo var translateState: Int? = 1,//空闲可翻译1， 翻译中2，待翻译3
    @ColumnInfo var translateFileId: Long? = null, //翻译关联的文件id
    @ColumnInfo var extAttribute: Long = 0L
) {
    // Picks the direction by origin: a cloud-sourced record reports its audio download state, and
    // any other record reports its audio upload state. Each CommonState maps to a fixed code, so a
    // record still downloading gives 15 and a failed upload gives -10. Any state other than
    // DEALING, DEAL_SUCCEED or DEAL_FAILED yields 0 in either branch.
    fun getCloudSyncStatus(): Int {
        if (AttributeBitmap(extAttribute).isFromCloud()) { //下载的
            return when (AttributeBitmap(extAttribute).toCommonState(AttributeBitmap(extAttribute).getAudioDownSync())) {
                AttributeBitmap.CommonState.DEALING -> 15
                AttributeBitmap.CommonState.DEAL_SUCCEED -> 20
                AttributeBitmap.CommonState.DEAL_FAILED -> -20
                else -> 0
            }
        }
        return when (AttributeBitmap(extAttribute).toCommonState(AttributeBitmap(extAttribute).getAudioUpSync())) {
            AttributeBitmap.CommonState.DEALING -> 5
            AttributeBitmap.CommonState.DEAL_SUCCEED -> 10
            AttributeBitmap.CommonState.DEAL_FAILED -> -10
            else -> 0
        }
    }

    // Turns the summary field into a CommonState and then into a TaskStatusDef code;
    // getTranslateStateByAttr below does the same for the translation field.
    fun getSummaryStateByAttr(): Int {
        return TaskStatusDef.toCode(
            AttributeBitmap(extAttribute)
                .toCommonState(
                    AttributeBitmap(extAttribute).getSummary()
                )
        )
    }

    fun getTranslateStateByAttr(): Int {
        return TaskStatusDef.toCode(
            AttributeBitmap(extAttribute)
                .toCommonState(
                    AttributeBitmap(extAttribute).getTranslation()
                )
        )
    }

    // Returns the ASR field as it is, unlike the summary and translation getters, so callers get
    // the raw bitmap value rather than a TaskStatusDef code.
    fun getTranscriptionStatusByAttr(): Int {
        return AttributeBitmap(extAttribute).getAsr()
    }

    // Also returns the raw transcription field, read from extAttribute and not from the deprecated
    // transfer column.
    fun getTransferStateByAttr(): Int {
        return AttributeBitmap(extAttribute).getTranscription()
    }

    fun isCompleted(): Boolean {
        if (AttributeBitmap(extAttribute).isFromCloud()) {
            // True only for a cloud-sourced record whose record metadata is down-synced and whose
            // audio download has reached DEAL_SUCCEED; every local record counts as completed.
            return AttributeBitmap(extAttribute).isRecordDownSync() &&
                    AttributeBitmap(extAttribute).getAudioDownSync() == AttributeBitmap.CommonState.DEAL_SUCCEED.value
        }
        return true
    }

    fun isFromCloud(): Boolean {
        return AttributeBitmap(extAttribute).isFromCloud()
    }
}
