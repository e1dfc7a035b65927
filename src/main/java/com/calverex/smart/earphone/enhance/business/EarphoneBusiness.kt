/*
 * Wraps the wearable audio backend calls. Each method builds an ApiParams with an API name and
 * version, marks it as needing a session, adds post fields, and passes it to the inherited
 * asyncRequest with a result class and the caller's listener. Results arrive only through the
 * listener. No state is kept between calls apart from the constant API names. Five of the nine
 * methods leave out devId when it equals the sentinel "PHONE".
 */
package com.calverex.smart.earphone.enhance.business

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.earphone.enhance.api.bean.request.TranscribeParam
import com.calverex.smart.earphone.enhance.business.bean.Config

class EarphoneBusiness : Business() {
    private val storageConfigApi = "m.wearable.storage.config.get"
    private val sttStartApi = "m.wearable.audio.stt.start"
    private val summaryTemplateApi = "m.wearable.audio.summary.template.get"
    private val sttStatusApi = "m.wearable.audio.stt.status"
    private val sttGetApi = "m.wearable.audio.stt.get"
    private val summaryGetApi = "m.wearable.audio.summary.get"
    private val rtsSummaryApi = "m.wearable.rts.summary"
    private val keepAliveApi = "m.wearable.agent.token.keep.alive"

    fun getStorageConfig(
        devId: String,
        name: String,
        suffix: String,
        bizType: String,
        enableSpeaker: Boolean,
        resultListener: ResultListener<Config>
    ) {
        // This call uses version "3.0", unlike the "1.0" of most others. enableSpeaker is posted
        // as a Boolean, not as a string. The listener receives a Config with key, url and nullable
        // headers.
        val params = ApiParams(storageConfigApi, "3.0").apply {
            sessionRequire = true
            // The match is exact and case-sensitive, so "phone" or " PHONE" would still be sent as
            // devId.
            if (devId != "PHONE") {
                putPostData("devId", devId)  // 手机录制时不传该参数
            }
            putPostData("name", name)
            putPostData("suffix", suffix)
            putPostData("bizType", bizType)
            putPostData("enableSpeaker", enableSpeaker)
        }
        asyncRequest(
            params,
            Config::class.java,
            resultListener
        )
    }

    /**
     * Looks up by key, and the result class is String.
     */
    fun getSttResult(
        devId: String,
        key: String,
        resultListener: ResultListener<String>
    ) {
        val params = ApiParams(sttGetApi, "1.0").apply {
            sessionRequire = true
            if (devId != "PHONE") {
                putPostData("devId", devId)  // 手机录制时不传该参数
            }
            putPostData("key", key)
        }
        asyncRequest(
            params,
            String::class.java,
            resultListener
        )
    }


    /**
     * Has the same shape as getSttResult but targets the summary endpoint, and its result is also
     * typed as a String.
     */
    fun getSummary(
        devId: String,
        key: String,
        resultListener: ResultListener<String>
    ) {
        val params = ApiParams(summaryGetApi, "1.0").apply {
            sessionRequire = true
            if (devId != "PHONE") {
                putPostData("devId", devId)  // 手机录制时不传该参数
            }
            putPostData("key", key)
        }
        asyncRequest(
            params,
            String::class.java,
            resultListener
        )
    }

    /**
     * The template lookup is keyed by bizType instead of by a record key.
     */
    fun getSummaryTemplate(
        devId: String,
        bizType: String,
        resultListener: ResultListener<String>
    ) {
        val params = ApiParams(summaryTemplateApi, "1.0").apply {
            sessionRequire = true
            if (devId != "PHONE") {
                putPostData("devId", devId)  // 手机录制时不传该参数
            }
            putPostData("bizType", bizType)
        }
        asyncRequest(
            params,
            String::class.java,
            resultListener
        )
    }

    /**
     * No devId is sent, so this request is built the same way whether the recording is on the
     * phone or the device.
     */
    fun keepAlive(
        key: String,
        agentToken: String,
        resultListener: ResultListener<Boolean>
    ) {
        val params = ApiParams(keepAliveApi, "1.0")
        params.sessionRequire = true
        params.putPostData("key", key)
        params.putPostData("agentToken", agentToken)

        asyncRequest(
            params,
            Boolean::class.java,
            resultListener
        )
    }

    /**
     * language is posted under the field name "lang", so renaming the Kotlin parameter does not
     * change the request.
     */
    fun requestRtsSummary(
        devId: String,
        key: String,
        language: String,
        template: String,
        resultListener: ResultListener<Boolean>
    ) {
        val params = ApiParams(rtsSummaryApi, "1.0").apply {
            sessionRequire = true
            if (devId != "PHONE") {
                putPostData("devId", devId)  // 手机录制时不传该参数
            }
            putPostData("key", key)
            putPostData("lang", language)
            putPostData("template", template)
        }
        asyncRequest(
            params,
            Boolean::class.java,
            resultListener
        )
    }

    /**
     * The listener is typed Boolean? so it can take a null result, while the response class passed
     * is still Boolean. The API name is written inline here rather than kept in a field.
     */
    fun startTranslate(
        key: String,
        targetLang: String,
        resultListener: ResultListener<Boolean?>
    ) {
        val params = ApiParams("m.wearable.stt.translate.start", "1.0").apply {
            sessionRequire = true
            putPostData("key", key)
            putPostData("targetLang", targetLang)
        }
        asyncRequest(
            params,
            Boolean::class.java,
            resultListener
        )
    }

    /**
     * Like keepAlive, this request sends the key and agentToken together.
     */
    fun endTranscription(
        key: String,
        agentToken: String,
        resultListener: ResultListener<Boolean>
    ) {
        val params = ApiParams("m.wearable.audio.stt.end", "1.0").apply {
            sessionRequire = true
            putPostData("key", key)
            putPostData("agentToken", agentToken)
        }
        asyncRequest(
            params,
            Boolean::class.java,
            resultListener
        )
    }

    fun startTranscription(
        param: TranscribeParam,
        resultListener: ResultListener<Boolean>
    ) {
        val params = ApiParams(sttStartApi, "3.0").apply {
            sessionRequire = true
            // The whole TranscribeParam is serialized by fastjson into one JSON string field.
            // Adding a property to TranscribeParam therefore changes the payload without any
            // change to this method.
            putPostData("transcribeParam", JSON.toJSONString(param))
        }
        asyncRequest(
            params,
            Boolean::class.java,
            resultListener
        )
    }
}
