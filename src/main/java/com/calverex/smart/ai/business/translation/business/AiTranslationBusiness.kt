/*
 * Builds POST requests for three remote operations and sends each one asynchronously through the
 * Business base class, handing the caller's listener straight on. Translation takes two calls:
 * startTranslation yields a TranslationTaskDetail, and its taskId is later passed to
 * getTranslationResult, which returns the same type with status and text.
 */
package com.calverex.smart.ai.business.translation.business

import com.calverex.smart.ai.business.translation.bean.TranslationTaskDetail
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class AiTranslationBusiness : Business() {

    /**
     * All five arguments go out unchanged as post fields, and the listener receives the response
     * parsed as a String.
     */
    fun textToSpeech(text : String, language : String, voiceId : String, speed : String, tone : String, listener: ResultListener<String>) {
        val apiParams = ApiParams("m.wearable.text.timbre.url", "1.0")
        apiParams.apply {
            putPostData("text", text)
            putPostData("language", language)
            putPostData("voiceId", voiceId)
            putPostData("speed", speed)
            putPostData("tone", tone)
        }
        asyncRequest(apiParams, String::class.java, listener)
    }

    fun startTranslation(originText : String, originLang : String, targetLang : String, listener: ResultListener<TranslationTaskDetail>) {
        val apiParams = ApiParams("m.wearable.text.translate.start", "1.0")
        apiParams.apply {
            putPostData("q", originText)
            putPostData("from", originLang)
            putPostData("to", targetLang)
        }
        asyncRequest(apiParams, TranslationTaskDetail::class.java, listener)
    }

    /**
     * taskId must be non-null here, while TranslationTaskDetail.taskId is nullable, so callers
     * must null-check the start response before calling.
     */
    fun getTranslationResult(taskId : String, listener: ResultListener<TranslationTaskDetail>) {
        val apiParams = ApiParams("m.wearable.text.translate.result.get", "1.0")
        apiParams.apply {
            putPostData("taskId", taskId)
        }
        asyncRequest(apiParams, TranslationTaskDetail::class.java, listener)
    }
}
