/*
 * Declares the translation microservice's operations: listener registration, file deletion,
 * single-file lookup with amplitudes, file queries, file path lookup and text translation. Every
 * operation returns Unit and hands back its result only through an IRecordCallBack typed to that
 * result.
 */
package com.calverex.smart.ai.business.translation.api

import com.calverex.smart.ai.business.translation.bean.TranslationFile
import com.calverex.smart.ai.business.translation.bean.TranslationFilesParams
import com.calverex.smart.ai.business.translation.bean.TranslationResult
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack

abstract class AbsTranslationService : MicroService() {
    abstract fun registerListener(listener: ITranslationListener?)

    abstract fun deleteFiles(
        fileIds: List<Long>,
        callback: IRecordCallBack<Boolean>
    )

    abstract fun getFileWithAmplitudes(
        fileId: Long,
        maxAmplitudeCount: Int,
        callback: IRecordCallBack<TranslationFile>
    )

    abstract fun queryFiles(
        params: TranslationFilesParams,
        callback: IRecordCallBack<List<TranslationFile>>
    )

    /**
     * The file id here is a String, while the other file operations take Long ids, so
     * implementations must convert it themselves.
     */
    abstract fun getFilePath(fileId: String, callback: IRecordCallBack<String>)

    /**
     * 翻译文本
     *
     * @param originText 要翻译的文本
     * @param originLang 源语言
     * @param targetLang 目标语言
     * @param callback 回调
     */
    abstract fun translateText(
        originText: String,
        originLang: String,
        targetLang: String,
        callback: IRecordCallBack<TranslationResult>
    )
}
