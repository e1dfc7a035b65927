/*
 * Turns callback-based calls of the AI stream SDK, plus two backend requests made through
 * AIBusiness, into suspend functions, so a coroutine can run each step and wait for its result in
 * line. Each function opens a cancellable suspension, starts one call, and resumes from whichever
 * callback fires first. Stream SDK errors are raised as EventStartException carrying the SDK code
 * and message. The two AIBusiness requests resume with an empty string whether they succeed or
 * fail. The object holds no state of its own: the stream, session id and event id are passed in on
 * every call, and before each resume a check on isCompleted makes a repeated or late callback only
 * write a log line.
 */
package com.calverex.smart.ai.aiassistant.util.event

import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.IThingAiStream
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * @description : Ai Stream的Iam 能力挂载
 */
object AiStreamEvent {


    /**
     * 发送eventStart
     */
    suspend fun sendEventStart(aiStream: IThingAiStream, options: EventStartOptions) : String {
        // Suspends until the SDK answers the event start and returns the eventId the SDK supplies
        // in onSuccess. This is the only function here whose result comes from the SDK rather than
        // from the caller. No cancellation handler is registered, so cancelling the caller does
        // not withdraw the SDK request. Its later callback finds the continuation already
        // completed and is only logged.
        return suspendCancellableCoroutine { cont ->
            aiStream.sendEventStart(options, object : EventStartCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(
                        "AiStreamEvent",
                        "sendEventStart onError errorCode: $errorCode errorMessage:$errorMessage",
                    )
                    // isCompleted is also true after the waiting coroutine was cancelled. This
                    // branch therefore covers both a second callback and one that arrives after
                    // cancellation. Resuming a continuation that has already been resumed would
                    // throw, so the check keeps such a callback from throwing inside the SDK's
                    // callback thread.
                    if (!cont.isCompleted) {
                        // The SDK's errorCode and errorMessage travel inside EventStartException,
                        // so the caller handles failure with a try/catch around the suspend call
                        // instead of a listener.
                        cont.resumeWithException(
                            EventStartException(
                                errorCode,
                                errorMessage
                            )
                        )
                    } else {
                        L.e("AiStreamEvent", "sendEventStart onError but cont isCompleted")
                    }
                }

                override fun onSuccess(eventId: String) {
                    L.i("AiStreamEvent", "sendEventStart onSuccess eventId: $eventId")
                    if (!cont.isCompleted) {
                        // Resumes with the SDK-supplied id. Callers pass this value as eventId to
                        // the payload-end, end and chat-break functions below.
                        cont.resume(eventId)
                    } else {
                        L.e("AiStreamEvent", "sendEventStart onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }

    /**
     * 发送eventPayloadsEnd
     */
    suspend fun sendEventPayloadsEnd(aiStream: IThingAiStream, eventId: String, sessionId: String, dataChannel:String): String {
        // Closes the payloads of one data channel for the given event and session, with the fourth
        // SDK argument passed as null. StreamResultCallback.onSuccess carries no value, so the
        // result is simply the eventId the caller passed in, echoed back.
        return suspendCancellableCoroutine { cont ->
            aiStream.sendEventPayloadsEnd(eventId, sessionId, dataChannel, null,object :
                StreamResultCallback{
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(
                        "AiStreamEvent",
                        "sendEventPayloadsEnd onError errorCode: $errorCode errorMessage:$errorMessage",
                    )
                    if (!cont.isCompleted) {
                        // Errors here are also wrapped in EventStartException, as in every stream
                        // function in this object. A caller catching that type therefore receives
                        // failures of any step, not only of event start, and must use the
                        // errorCode to tell them apart.
                        cont.resumeWithException(
                            EventStartException(
                                errorCode,
                                errorMessage
                            )
                        )
                    } else {
                        L.e("AiStreamEvent", "sendEventPayloadsEnd onError but cont isCompleted")
                    }
                }

                override fun onSuccess() {
                    L.i("AiStreamEvent", "sendEventPayloadsEnd onSuccess")
                    if (!cont.isCompleted) {
                        // eventId is the caller's own argument, so a successful result always
                        // equals the input. For example, passing "e1" resolves to "e1".
                        cont.resume(eventId)
                    } else {
                        L.e("AiStreamEvent", "sendEventPayloadsEnd onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }

    /**
     * 发送eventEnd
     */
    suspend fun sendEventEnd(aiStream: IThingAiStream, eventId: String, sessionId: String): String {
        // Same pattern as sendEventPayloadsEnd but without a data channel; the third SDK argument
        // is null. It resolves to the eventId that was passed in.
        return suspendCancellableCoroutine { cont ->
            aiStream.sendEventEnd(eventId, sessionId, null, object : StreamResultCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(
                        "AiStreamEvent",
                        "sendEventEnd onError errorCode: $errorCode errorMessage:$errorMessage",
                    )
                    if (!cont.isCompleted) {
                        cont.resumeWithException(
                            EventStartException(
                                errorCode,
                                errorMessage
                            )
                        )
                    } else {
                        L.e("AiStreamEvent", "sendEventEnd onError but cont isCompleted")
                    }
                }

                override fun onSuccess() {
                    L.i("AiStreamEvent", "sendEventEnd onSuccess")
                    if (!cont.isCompleted) {
                        cont.resume(eventId)
                    } else {
                        L.e("AiStreamEvent", "sendEventEnd onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }

    /**
     * 发送eventChatBreak
     */
    suspend fun sendEventChatBreak(aiStream: IThingAiStream, eventId: String, sessionId: String): String {
        // Sends a chat break for the event and session, again with a null third argument. It
        // resolves to the given eventId on success and throws EventStartException on error.
        return suspendCancellableCoroutine { cont ->
            aiStream.sendEventChatBreak(eventId, sessionId, null,object :
                StreamResultCallback{
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(
                        "AiStreamEvent",
                        "sendEventChatBreak onError errorCode: $errorCode errorMessage:$errorMessage",
                    )
                    if (!cont.isCompleted) {
                        cont.resumeWithException(
                            EventStartException(
                                errorCode,
                                errorMessage
                            )
                        )
                    } else {
                        L.e("AiStreamEvent", "sendEventChatBreak onError but cont isCompleted")
                    }
                }

                override fun onSuccess() {
                    L.i("AiStreamEvent", "sendEventChatBreak onSuccess")
                    if (!cont.isCompleted) {
                        cont.resume(eventId)
                    } else {
                        L.e("AiStreamEvent", "sendEventChatBreak onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }


    /**
     * 发送图片地址
     */
    suspend fun sendImageData(aiStream: IThingAiStream, sessionId: String, imgUrl: String): String {
        // Builds a StreamImage from the URL and sends it on the session. No event id is involved.
        // On success the result is an empty string, so only a thrown exception carries information
        // back to the caller.
        return suspendCancellableCoroutine { cont ->
            val streamImage = StreamImage()
            streamImage.imageUrl = imgUrl // 图片地址
            // The format is the same fixed value for every image sent through this function;
            // callers cannot choose it.
            streamImage.format = 1

            aiStream.sendImageData(sessionId, streamImage, object : StreamResultCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(
                        "AiStreamEvent",
                        "sendImageData onError errorCode: $errorCode errorMessage:$errorMessage",
                    )
                    if (!cont.isCompleted) {
                        cont.resumeWithException(
                            EventStartException(
                                errorCode,
                                errorMessage
                            )
                        )
                    } else {
                        L.e("AiStreamEvent", "sendImageData onError but cont isCompleted")
                    }
                }

                override fun onSuccess() {
                    L.i("AiStreamEvent", "sendImageData onSuccess imgUrl=$imgUrl")
                    if (!cont.isCompleted) {
                        // Resumes with an empty string rather than the URL; the caller already
                        // holds imgUrl if it needs it.
                        cont.resume("")
                    } else {
                        L.e("AiStreamEvent", "sendImageData onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }

    suspend fun sendTextData(aiStream: IThingAiStream, sessionId: String, content: String): String {
        // Wraps the content in a StreamText and sends it on the session, resolving to an empty
        // string on success. An empty content string is passed to the SDK as is; nothing here
        // checks or trims it.
        return suspendCancellableCoroutine { cont ->
            val streamText = StreamText()
            streamText.text = content
            aiStream.sendTextData(sessionId, streamText, object : StreamResultCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(
                        "AiStreamEvent",
                        "sendTextData onError errorCode: $errorCode errorMessage:$errorMessage",
                    )
                    if (!cont.isCompleted) {
                        cont.resumeWithException(
                            EventStartException(
                                errorCode,
                                errorMessage
                            )
                        )
                    } else {
                        L.e("AiStreamEvent", "sendTextData onError but cont isCompleted")
                    }
                }

                override fun onSuccess() {
                    L.i("AiStreamEvent", "sendTextData onSuccess")
                    if (!cont.isCompleted) {
                        cont.resume("")
                    } else {
                        L.e("AiStreamEvent", "sendTextData onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }



    /**
     * 开始录音 实时发送音频数据
     * @param aiStream
     * @param sessionId
     * @param recordParams 采样率 声道数 码率
     */
    suspend fun startRecordAndSendAudioData(
        aiStream: IThingAiStream,
        sessionId: String,
        recordParams: RecordParams
    ) : String {
        // Starts recording and sending audio on the session with recordParams, two null arguments
        // and false. The coroutine resumes on the first callback the SDK delivers. If the SDK
        // calls back again while audio keeps flowing, those callbacks are only logged, and the
        // result is an empty string.
        return suspendCancellableCoroutine { cont ->
            aiStream.startRecordAndSendAudioData(
                sessionId, null, null,
                recordParams,
                false,
                object : StreamResultCallback {
                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(
                            "AiStreamEvent",
                            "startRecordAndSendAudioData onError errorCode: $errorCode errorMessage:$errorMessage",
                        )
                        // An error reported after an earlier success finds the continuation
                        // completed and is not raised to the caller; it appears only in the log.
                        if (!cont.isCompleted) {
                            cont.resumeWithException(
                                EventStartException(
                                    errorCode,
                                    errorMessage
                                )
                            )
                        } else {
                            L.e(
                                "AiStreamEvent",
                                "startRecordAndSendAudioData onError but cont isCompleted"
                            )
                        }
                    }

                    override fun onSuccess() {
                        L.i("AiStreamEvent", "startRecordAndSendAudioData onSuccess")
                        if (!cont.isCompleted) {
                            cont.resume("")
                        } else {
                            L.e(
                                "AiStreamEvent",
                                "startRecordAndSendAudioData onSuccess but cont isCompleted"
                            )
                        }
                    }
                })
        }
    }



    /**
     * 结束录音
     */
    suspend fun stopRecordAndSendAudioData(
        aiStream: IThingAiStream,
        sessionId:String
    ): String {
        // Counterpart that stops recording and sending for the same sessionId, with two null SDK
        // arguments. It resolves to an empty string or throws EventStartException.
        return suspendCancellableCoroutine { cont ->
            aiStream.stopRecordAndSendAudioData(sessionId, null, null,object :
                StreamResultCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(
                        "AiStreamEvent",
                        "stopRecordAndSendAudioData onError errorCode: $errorCode errorMessage:$errorMessage",
                    )
                    if (!cont.isCompleted) {
                        cont.resumeWithException(
                            EventStartException(
                                errorCode,
                                errorMessage
                            )
                        )
                    } else {
                        L.e("AiStreamEvent", "stopRecordAndSendAudioData onError but cont isCompleted")
                    }
                }

                override fun onSuccess() {
                    L.i("AiStreamEvent", "stopRecordAndSendAudioData onSuccess")
                    if (!cont.isCompleted) {
                        cont.resume("")
                    } else {
                        L.e("AiStreamEvent", "stopRecordAndSendAudioData onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }


    /**
     * 发送网络配置
     */
    suspend fun sendWebConfigData(extParams: Map<String, Any>): String
    {
        // Goes through a new AIBusiness instance instead of the stream SDK, sending extParams with
        // saveAiConfig, so no aiStream or session id is required.
        return suspendCancellableCoroutine { cont ->
            AIBusiness().saveAiConfig(extParams, object : Business.ResultListener<String?> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, s1: String?) {
                    L.e(
                        "AiStreamEvent",
                        "sendWebConfigData onFailure $bizResult",
                    )
                    // Failure resumes normally with an empty string, exactly like success, and
                    // throws nothing. The caller cannot tell the two outcomes apart from the
                    // result; bizResult appears only in the log.
                    if (!cont.isCompleted) {
                        cont.resume("")
                    } else {
                        L.e("AiStreamEvent", "sendWebConfigData onFailure but cont isCompleted")
                    }
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, s1: String?) {
                    L.i("AiStreamEvent", "sendWebConfigData onSuccess")
                    if (!cont.isCompleted) {
                        // The string bizResult from a successful request is not returned; the
                        // result is the same empty string as on failure.
                        cont.resume("")
                    } else {
                        L.e("AiStreamEvent", "sendWebConfigData onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }


    /**
     * Saves the image messages under requestId through AIBusiness.savePicMessages, which reports a
     * Boolean. Like sendWebConfigData, it resolves to an empty string on both outcomes and never
     * throws from its callbacks.
     */
    suspend fun saveAiImage(requestId:String,
        pics:ArrayList<ImageMessage>
    ):String{
        return suspendCancellableCoroutine { cont ->
            AIBusiness().savePicMessages(requestId , pics , object : Business.ResultListener<Boolean?> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, s1: String?) {
                    L.e(
                        "AiStreamEvent",
                        "saveAiImage onFailure $bizResult",
                    )
                    if (!cont.isCompleted) {
                        // Failure is swallowed into the same empty-string result as success, with
                        // only bizResult logged. A caller that needs to know whether the pictures
                        // were saved cannot learn it from this return value.
                        cont.resume("")
                    } else {
                        L.e("AiStreamEvent", "saveAiImage onFailure but cont isCompleted")
                    }
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, s1: String?) {
                    L.i("AiStreamEvent", "saveAiImage onSuccess")
                    if (!cont.isCompleted) {
                        cont.resume("")
                    } else {
                        L.e("AiStreamEvent", "saveAiImage onSuccess but cont isCompleted")
                    }
                }
            })
        }
    }
}
