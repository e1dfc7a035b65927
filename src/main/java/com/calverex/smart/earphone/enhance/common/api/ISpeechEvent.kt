/*
 * Callback contract for the recording, recognition, translation and error events of a speech
 * session. EarphoneEventImpl hands out SpeechEventManagerImpl as its implementation. Most
 * callbacks identify the session by requestId, but reportFileSize, onIdle, onPause and
 * onDeviceError do not.
 */
package com.calverex.smart.earphone.enhance.common.api

/**
 *
 * @ClassName:      ISpeechEvent
 */
interface ISpeechEvent {

    fun reportFileSize(fileSize:Long?,time:Long?)

    fun onRecordStart(requestId:String)

    fun onRecordStop(requestId:String)

    fun onTranslation(requestId:String, translationText:String)

    fun onError(requestId:String,type:String?,errorCode:String?,errorMsg:String?)

    fun onIdle()

    fun onRecognizeStart(requestId:String)

    fun onRecognizeEnd(requestId: String)

    fun onSpeechStart(requestId:String)

    fun onPause()

    fun onCancel(requestId: String)

    fun onDeviceError(devId:String, errorCode:String, errorMsg:String)

    fun onAsrResult(requestId: String, asrText: String)

    fun onFinish(requestId: String)

    fun onTranslateLanguage(requestId: String, originLang: String, targetLang: String)

    fun onReset(requestId: String)


}
