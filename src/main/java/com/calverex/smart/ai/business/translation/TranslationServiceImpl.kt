/*
 * Implements the translation service by handing each call to the matching TranslationManager
 * method. Nothing is returned directly: results reach the caller through the IRecordCallBack it
 * supplies. Only getFilePath changes its input, turning the String id into a Long first.
 */
package com.calverex.smart.ai.business.translation

import com.calverex.smart.ai.business.translation.api.AbsTranslationService
import com.calverex.smart.ai.business.translation.api.ITranslationListener
import com.calverex.smart.ai.business.translation.bean.TranslationFile
import com.calverex.smart.ai.business.translation.bean.TranslationFilesParams
import com.calverex.smart.ai.business.translation.bean.TranslationResult
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class TranslationServiceImpl : AbsTranslationService() {

    override fun registerListener(listener: ITranslationListener?) {
        // Stores the listener on TranslationManager's listener property and passes null through as
        // given.
        TranslationManager.listener = listener
    }

    override fun deleteFiles(
        fileIds: List<Long>,
        callback: IRecordCallBack<Boolean>
    ) {
        // The whole id list goes to a single batch removal call instead of being removed one id at
        // a time.
        TranslationManager.batchRemoveFiles(fileIds, callback)
    }

    override fun getFileWithAmplitudes(
        fileId: Long,
        maxAmplitudeCount: Int,
        callback: IRecordCallBack<TranslationFile>
    ) {
        TranslationManager
            .getTranslationDetail(fileId, maxAmplitudeCount, callback)
    }

    override fun queryFiles(
        params: TranslationFilesParams,
        callback: IRecordCallBack<List<TranslationFile>>
    ) {
        TranslationManager.getTranslationFiles(params, callback)
    }

    override fun getFilePath(fileId: String, callback: IRecordCallBack<String>) {
        // A non-numeric id such as "abc" makes toLong throw NumberFormatException here, so
        // TranslationManager is never reached and the callback is not invoked.
        TranslationManager.getFilePath(fileId.toLong(), callback)
    }

    override fun translateText(
        originText: String,
        originLang: String,
        targetLang: String,
        callback: IRecordCallBack<TranslationResult>
    ) {
        TranslationManager.translate(originText, originLang, targetLang, callback)
    }
}
