/*
 * Times each speech request and reports durations and errors to a statistics service. ISpeechEvent
 * callbacks write System.currentTimeMillis() into the SpeechEvent that SpeechEventRepo holds for
 * the request ID. Later callbacks subtract those timestamps and send the results through
 * reportEvent. onReset must run first for a request, because it alone creates the record; the
 * other per-request callbacks ignore unknown IDs, and onRecognizeEnd drops the record. Errors and
 * finished requests also go to an optional debug service.
 */
package com.calverex.smart.earphone.enhance.common.event

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.api.ISpeechEvent
import com.calverex.smart.earphone.enhance.common.event.bean.EarphoneConnection
import com.calverex.smart.earphone.enhance.debug.api.AbsEarphoneEnhanceDebugService
import com.calverex.smart.statapi.StatService

class SpeechEventManagerImpl private constructor() : ISpeechEvent {

    private val tag = "SpeechEventLogImpl"
    companion object {
        @Volatile
        private var instance: SpeechEventManagerImpl? = null

        // 提供一个方法来获取这个单例实例
        fun getInstance(): SpeechEventManagerImpl {
            // This is double-checked locking: the volatile read skips the lock once the instance
            // exists, and the second check inside the lock stops two threads from each
            // constructing one.
            return instance ?: synchronized(SpeechEventManagerImpl::class.java) {
                instance ?: SpeechEventManagerImpl().also { instance = it }
            }
        }
    }

    private val connection = EarphoneConnection(0, 0)

    /**
     * The service is looked up once, on first use. If the lookup gives null, the value stays null
     * and every earphoneDebugService?. call below is skipped.
     */
    private val earphoneDebugService by lazy {
        MicroContext.getService(AbsEarphoneEnhanceDebugService::class.java.name) as AbsEarphoneEnhanceDebugService?
    }

    override fun reportFileSize(fileSize: Long?, time: Long?) {
        val map = hashMapOf<String, String>()
        // Null arguments still produce a value here, because toString() on null gives the string
        // "null".
        map["fileSize"] = fileSize.toString()
        map["time_consumption"] = time.toString()
        map["networkType"]= NetworkUtil.getNetConnType(MicroContext.getApplication())
        reportEvent(uploadEvent, map)
    }

    override fun onRecordStart(requestId: String) {
        SpeechEventRepo.get(requestId)?.apply {
            // Only the first call for a request is stored; later calls keep the earlier timestamp.
            if (ttsFirstTime == 0L) {
                ttsFirstTime = System.currentTimeMillis()
            }
        }
    }

    override fun onRecordStop(requestId: String) {
        SpeechEventRepo.get(requestId)?.apply {
            // This is overwritten on every call, so the latest call sets the value that
            // onAsrResult and onTranslation read.
            asrFirstTextTime = System.currentTimeMillis()
        }?.let {
            // Elapsed time from speech start to the first ASR text; both timestamps are required
            val firstTextTime = SpeechEventRepo.get(requestId)?.asrFirstTextTime!! - SpeechEventRepo.get(requestId)?.speechStartTime!!
        }
    }

    override fun onTranslation(requestId: String, translationText: String) {
        SpeechEventRepo.get(requestId)?.apply {
            // These are stored before the check below, so the end time and the text are kept even
            // when nothing is reported.
            translationEndTime = System.currentTimeMillis()
            this.translationText = translationText
            if (this.translationStartTime == 0L || this.asrFirstTextTime == 0L) {
                L.e(tag, "requestId:$requestId TRANSLATION ERROR")
                // apply is inline, so this returns from onTranslation itself. No event is sent
                // unless both onTranslateLanguage and onRecordStop have stamped their times.
                return
            }
            val map = hashMapOf<String, String?>()
            map["requestId"] = this.requestId
            map["originLang"] = originLang
            map["targetLang"] = targetLang
            // Example: translationStartTime 1500 and asrFirstTextTime 1200 give "300". A null
            // field throws NullPointerException at the !!.
            map["firstTranslateTime"] = (translationStartTime!! - asrFirstTextTime!!).toString()
            reportEvent(translationEvent, map)
        }
    }

    override fun onError(requestId: String, type: String?, errorCode: String?, errorMsg: String?) {
        val map = hashMapOf<String, String?>()
        map["requestId"] = requestId
        map["type"] = type
        map["errorCode"] = errorCode
        map["errorMsg"] = errorMsg
        reportEvent(errorEvent, map)
        earphoneDebugService?.reportRequestError(requestId, type, errorCode, errorMsg)
    }

    override fun onIdle() {
        reportEvent(ttsTotalEvent, null)
    }

    override fun onRecognizeStart(requestId: String) {
        SpeechEventRepo.get(requestId)?.apply {
            ttsStartTime = System.currentTimeMillis()
        }
    }

    override fun onRecognizeEnd(requestId: String) {
        // After removal, every per-request callback for this ID finds no record and does nothing
        // until onReset creates a new one.
        SpeechEventRepo.remove(requestId)
    }

    override fun onSpeechStart(requestId: String) {
        SpeechEventRepo.get(requestId)?.apply {
            localAsrStartTime = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        reportEvent(startEvent, null)
    }

    override fun onCancel(requestId: String) {
        SpeechEventRepo.get(requestId)?.apply {
            speechEndTime = System.currentTimeMillis()
        }
    }

    override fun onDeviceError(
        devId: String,
        errorCode: String,
        errorMsg: String
    ) {
        val map = hashMapOf<String, String>()
        map["devId"] = devId
        map["errorCode"] = errorCode
        map["errorMsg"] = errorMsg
        reportEvent(deviceErrorEvent, map)
    }

    override fun onAsrResult(requestId: String, asrText: String) {
        SpeechEventRepo.get(requestId)?.apply {
            // This needs onRecordStop to have run for the request; otherwise the method logs and
            // returns without reporting.
            if (asrFirstTextTime == 0L) {
                L.e(tag, "requestId:$requestId ASR ERROR")
                return
            }
            remoteAsrEndTime = System.currentTimeMillis()
            this.asrText = asrText
            val map = hashMapOf<String, String>()
            map["requestId"] = this.requestId
            // Example: speechStartTime 5000 (set in onReset) and asrFirstTextTime 5200 give a
            // firstTextTime of 200.
            val firstTextTime = asrFirstTextTime!! - speechStartTime!!
            map["firstTextTime"] = firstTextTime.toString()
            reportEvent(asrEvent, map)
            earphoneDebugService?.finishRequest(requestId)
        }
    }

    override fun onFinish(requestId: String) {
        SpeechEventRepo.get(requestId)?.apply {
            ttsEndTime = System.currentTimeMillis()
            if (ttsStartTime == 0L) {
                L.e(tag, "requestId:$requestId TTS ERROR")
                return
            }
            val map = hashMapOf<String, String?>()
            map["requestId"] = this.requestId
            map["starttime"] = ttsStartTime.toString()
            map["endTime"] = ttsEndTime.toString()
            // Example: ttsStartTime 1000, ttsEndTime 1800 and remoteAsrEndTime 900 (from
            // onAsrResult) give time_consumption 800 and offset 100. A null value throws at the
            // !!.
            map["time_consumption"] = (ttsEndTime!! - ttsStartTime!!).toString()
            map["offset"] = (ttsStartTime!! - remoteAsrEndTime!!).toString()
            map["inputSize"] = this.translationText?.length.toString()
            reportEvent(cancelEvent, map)

            // The second report is sent only when onRecordStart has stamped ttsFirstTime. It
            // subtracts speechEndTime, set in onCancel, and speechStartTime, set in onReset.
            if (this.ttsFirstTime != 0L) {
                val map = hashMapOf<String, String>()
                map["requestId"] = this.requestId
                val firstTextTime = ttsFirstTime!! - speechEndTime!!
                map["firstTtsTime"] = firstTextTime.toString()
                map["totalTtsTime"] = (ttsFirstTime!! - speechStartTime!!).toString()
                reportEvent(ttsEndEvent, map)
            }
            earphoneDebugService?.finishRequest(requestId)
        }
    }

    override fun onTranslateLanguage(requestId: String, originLang: String, targetLang: String) {
        SpeechEventRepo.get(requestId)?.apply {
            translationStartTime = System.currentTimeMillis()
            this.originLang = originLang
            this.targetLang = targetLang
        }
    }

    override fun onReset(requestId: String) {
        // This replaces any record already stored under the ID, so a repeated reset restarts the
        // timing from scratch.
        SpeechEventRepo.create(requestId).apply {
            speechStartTime = System.currentTimeMillis()
        }
    }

    fun reportEvent(eventId: String?, params: Map<String, String?>?) {
        // The event is logged before the lookup, so it appears in the log even when no StatService
        // is found and nothing is sent.
        L.i(tag, "$tag -- $eventId  $params")
        MicroContext.getServiceManager().findServiceByInterface<StatService>(StatService::class.java.name)?.reportEventWithInfos(eventId, params)
    }
}
