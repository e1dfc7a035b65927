/*
 * Exposes the audio import service by forwarding each call to one of two singletons. Status
 * listener registration, status queries and cancelImport go to FileImportProcessor. Import
 * callbacks and activity results go to AudioImportManager. The class keeps no fields of its own,
 * so listener and callback state lives entirely in those managers.
 */
package com.calverex.smart.earphone.enhance

import android.content.Intent
import com.calverex.smart.earphone.enhance.api.AbsAudioImportService
import com.calverex.smart.earphone.enhance.api.bean.FileImportStatusEventApp
import com.calverex.smart.earphone.enhance.api.listener.IAudioImportCallBack
import com.calverex.smart.earphone.enhance.api.listener.IFileImportStatusListener
import com.calverex.smart.earphone.enhance.manager.AudioImportManager
import com.calverex.smart.earphone.enhance.manager.processor.FileImportProcessor
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@ThingService
class AudioImporterImpl : AbsAudioImportService() {

    override fun registerImportStatusListener(listener: IFileImportStatusListener) {
        FileImportProcessor.setStatusListener(listener)
    }

    override fun removeImportStatusListener() {
        FileImportProcessor.clearStatusListener()
    }

    override fun addImportCallBack(callBack: IAudioImportCallBack) {
        AudioImportManager.cancelImport(callBack)
    }

    override fun removeImportCallBack(callBack: IAudioImportCallBack) {
        AudioImportManager.cancelRetry(callBack)
    }

    /**
     * Passes the activity result through unchanged, so AudioImportManager must check the request
     * code itself.
     */
    override fun onImportActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        AudioImportManager.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * runBlocking holds the calling thread until getCurrentImportStatus finishes on the IO
     * dispatcher, so callers get the status synchronously.
     */
    override fun getImportStatus(): FileImportStatusEventApp? = runBlocking (Dispatchers.IO){
        FileImportProcessor.getCurrentImportStatus()
    }

    override fun addImportProgressCallBack(callBack: IAudioImportCallBack) {
        AudioImportManager.importFile(callBack)
    }

    override fun removeImportProgressCallBack(callBack: IAudioImportCallBack) {
        AudioImportManager.reimportFile(callBack)
    }

    override fun cancelImport() {
        FileImportProcessor.clearStatusListener()
    }


}
