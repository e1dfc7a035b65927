/*
 * Wraps the cloud audio-record endpoints. Each method builds an ApiParams with an API name and
 * version "1.0" and adds post fields. It then passes these to asyncRequest or asyncArrayList with
 * the class the reply is parsed into, so results arrive only through the given ResultListener. The
 * methods share no state and can be called in any order. Structured payloads are serialized with
 * fastjson into one string field, and id lists are joined with commas. updateRecordFileSync can
 * compute its amplitude field from the record's stored amplitude data.
 */
package com.calverex.smart.ai.audio.sync.business

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.audio.sync.resolveFileContent
import com.calverex.smart.ai.audio.sync.sampleAmplitudes
import com.calverex.smart.ai.audio.sync.bean.AudioFileInfo
import com.calverex.smart.ai.audio.sync.bean.CloudRecordFile
import com.calverex.smart.ai.audio.sync.bean.EncryptKey
import com.calverex.smart.ai.audio.sync.bean.RecordDetailDataCloud
import com.calverex.smart.ai.audio.sync.bean.RecordSaveRequest
import com.calverex.smart.ai.audio.sync.bean.StorageConfig
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/**
 * Audio sync business
 */

class AudioSyncBusiness : Business() {

    /**
     * Asks for the encryption keys of several records in one call. The ids go out as one
     * comma-joined string, so ["r1","r2"] becomes "r1,r2", and the reply is parsed as a list of
     * EncryptKey.
     */
    fun queryEncryptKeys(
        recordIds: java.util.ArrayList<String>,
        listener: ResultListener<java.util.ArrayList<EncryptKey>>,
    ) {
        val apiParams: ThingApiParams = ApiParams("m.wearable.audio.record.encrypt.query", "1.0")
        apiParams.putPostData("recordIdList", recordIds.joinToString(","))
        asyncArrayList(apiParams, EncryptKey::class.java, listener)
    }

    /**
     * Fetches the cloud-side detail of a single record, parsed into RecordDetailDataCloud.
     */
    fun getRecordDetail(recordId: String, listener: ResultListener<RecordDetailDataCloud>) {
        val api: ThingApiParams = ApiParams("m.wearable.audio.record.detail.query", "1.0")
        api.setSessionRequire(true)
        api.putPostData("recordId", recordId)
        asyncRequest(api, RecordDetailDataCloud::class.java, listener)
    }

    fun deleteRecords(recordIdList: List<String>, listener: ResultListener<String>) {
        val api: ThingApiParams = ApiParams("m.wearable.audio.record.delete", "1.0")
        api.setSessionRequire(true)
        // Ids are sent comma-joined as in queryEncryptKeys; an empty list sends an empty string.
        api.putPostData("recordIdList", recordIdList.joinToString(","))
        asyncRequest(api, String::class.java, listener)
    }

    fun addRecord(request: RecordSaveRequest, listener: ResultListener<String>) {
        val api: ThingApiParams = ApiParams("m.wearable.audio.record.add", "1.0")
        api.setSessionRequire(true)
        // The whole request object is serialized to one JSON string and sent in the single
        // audioRecordRequest field.
        val param = JSON.toJSONString(request)
        api.putPostData("audioRecordRequest", param)
        asyncRequest(api, String::class.java, listener)
    }

    fun batchAddRecords(
        requestList: List<RecordSaveRequest>,
        listener: ResultListener<String>
    ) {
        val api: ThingApiParams = ApiParams("m.wearable.audio.record.batch.add", "1.0")
        api.setSessionRequire(true)
        // Uses the same field name as addRecord, but hands the list object itself to putPostData
        // instead of a JSON string, so its encoding is left to ThingApiParams.
        api.putPostData("audioRecordRequest", requestList)
        asyncRequest(api, String::class.java, listener)
    }

    fun getStorageConfig(
        devId: String, name: String, suffix: String,
        bizType: String,
        listener: ResultListener<StorageConfig>
    ) {
        val api: ThingApiParams = ApiParams("m.wearable.storage.sync.config.get", "1.0")
        api.setSessionRequire(true)
        // The four identifying values travel together as one JSON object with keys devId, name,
        // suffix and bizType in the credentialsRequest field.
        val configRequest = HashMap<String, Any?>()
        configRequest["devId"] = devId
        configRequest["name"] = name
        configRequest["suffix"] = suffix
        configRequest["bizType"] = bizType
        api.putPostData("credentialsRequest", JSON.toJSONString(configRequest))
        asyncRequest(api, StorageConfig::class.java, listener)
    }

    fun queryRecordList(
        uid: String, ownerId: String?, deviceId: String?, recordType: List<Int>?,
        startTime: Long?, endTime: Long?,
        syncStatus: Int?,
        listener: ResultListener<ArrayList<CloudRecordFile>>
    ) {
        val api: ThingApiParams = ApiParams("m.wearable.audio.record.list.query", "1.0")
        api.setSessionRequire(true)
        // uid is always sent. Each optional filter below is added only when non-null, so passing
        // null means no filtering on that field.
        api.putPostData("uid", uid)
        if (ownerId != null) {
            api.putPostData("ownerId", ownerId)
        }
        if (deviceId != null) {
            api.putPostData("deviceId", deviceId)
        }
        if (recordType != null) {
            // recordType goes as a JSON array string, so listOf(1, 2) becomes "[1,2]". The times
            // and syncStatus are passed as raw numbers.
            api.putPostData("recordType", JSON.toJSONString(recordType))
        }
        if (startTime != null) {
            api.putPostData("startTime", startTime)
        }
        if (endTime != null) {
            api.putPostData("endTime", endTime)
        }
        if (syncStatus != null) {
            api.putPostData("syncStatus", syncStatus)
        }
        asyncArrayList(api, CloudRecordFile::class.java, listener)
    }

    fun getDownloadUrls(
        recordIds: java.util.ArrayList<String>,
        listener: ResultListener<java.util.ArrayList<AudioFileInfo>>
    ) {
        // Requests download URLs for several records at once, with comma-joined ids, and parses
        // the reply as a list of AudioFileInfo.
        val apiParams: ThingApiParams = ApiParams("m.wearable.audio.file.download.url.get", "1.0")
        apiParams.putPostData("recordIdList", recordIds.joinToString(","))
        asyncArrayList(apiParams, AudioFileInfo::class.java, listener)
    }

    /**
     * Reports that a record's audio file now sits in cloud storage. The record's id, storage key,
     * format and path, plus the uploaded size and encrypted-file MD5, are packed into one JSON
     * object sent as fileSyncUpdateRequest. The reply is parsed as Boolean.
     */
    fun updateRecordFileSync(
        recordFile: RecordFile,
        encryptMd5: String,
        fileSize: Long,
        amplitude: String,
        listener: ResultListener<Boolean>
    ) {
        val api: ThingApiParams = ApiParams("m.wearable.audio.record.file.sync.update", "1.0")
        api.setSessionRequire(true)
        val param = HashMap<String, Any?>()
        param["recordId"] = recordFile.recordId
        param["cloudFileSize"] = fileSize
        param["storageKey"] = recordFile.storageKey
        param["encryFileMd5"] = encryptMd5
        param["audioFormat"] = recordFile.audioFormat
        // The server's fileName field carries the local filePath value, not a bare file name.
        param["fileName"] = recordFile.filePath
        // When the given amplitude is empty, the stored amplitudes are resolved and then sampled
        // down to 100 values
        param["amplitude"] = amplitude.ifEmpty {
            // If the record has no stored amplitudes, or resolveFileContent returns null, the
            // amplitude entry ends up null.
            recordFile.amplitudes?.let { fileUri ->
            val byteData = fileUri.resolveFileContent()
            byteData?.let {
                byteData.sampleAmplitudes(100)
            }
            }
        }
        api.putPostData("fileSyncUpdateRequest", JSON.toJSONString(param))
        asyncRequest(api, Boolean::class.java, listener)
    }
}
