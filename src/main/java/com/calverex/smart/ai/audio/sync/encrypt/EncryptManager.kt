/*
 * Turns callback-based audio file encryption, decryption and key lookup into suspending calls.
 * Each method suspends on suspendCancellableCoroutine until its callback fires. The file methods
 * decode Base64 key and nonce strings to bytes and pass them, with File objects, to
 * AudioFileEncryptor. Key lookup goes through the single shared AudioSyncBusiness. Failures come
 * back differently: decryption returns false, encryption throws, and key lookup gives an empty
 * list.
 */
package com.calverex.smart.ai.audio.sync.encrypt

import android.util.Base64
import com.calverex.smart.ai.audio.sync.bean.EncryptKey
import com.calverex.smart.ai.audio.sync.business.AudioSyncBusiness
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IResultCallback
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object EncryptManager {

    /**
     * One instance serves every getEncryptKey call for the life of the object.
     */
    private val audioSyncBusiness: AudioSyncBusiness = AudioSyncBusiness()
    private val TAG = "EncryptManager"

    fun getBusiness() = audioSyncBusiness

    fun getTag() = TAG

    /**
     * Returns true on success and false on any callback error, so the caller never sees the error
     * code or message; key and nonce are decoded with flag 0 (Base64.DEFAULT), and malformed
     * Base64 makes decode throw out of this call.
     */
    suspend fun decryptFile(
        inputFilePath: String,
        outputFilePath: String,
        encryptKey: String,
        ivNonce: String
    ): Boolean {
        return suspendCancellableCoroutine {
            AudioFileEncryptor.decryptFile(
                File(inputFilePath),
                File(outputFilePath),
                Base64.decode(encryptKey, 0),
                Base64.decode(ivNonce, 0),
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        it.resume(false)
                    }

                    override fun onSuccess() {
                        it.resume(true)
                    }
                })
        }
    }

    suspend fun encryptFile(
        inputFilePath: String,
        outputFilePath: String,
        encryptKey: String,
        ivNonce: String
    ): Boolean {
        return suspendCancellableCoroutine {
            AudioFileEncryptor.encryptFile(
                File(inputFilePath),
                File(outputFilePath),
                Base64.decode(encryptKey, 0),
                Base64.decode(ivNonce, 0),
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        // Unlike decryptFile, an error here resumes with an Exception that carries
                        // only the message text, so the caller must catch it.
                        it.resumeWithException(Exception(error))
                    }

                    override fun onSuccess() {
                        it.resume(true)
                    }

                })
        }
    }

    suspend fun getEncryptKey(recordIds: ArrayList<String>): ArrayList<EncryptKey>? {
        return suspendCancellableCoroutine { cancellableContinuation ->
            getBusiness().queryEncryptKeys(
                recordIds,
                object : Business.ResultListener<ArrayList<EncryptKey>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<EncryptKey>?,
                        apiName: String?
                    ) {
                        L.e(getTag(), "getEncryptKey error: ${bizResponse?.errorMsg}")
                        // On failure the error is logged and the caller gets an empty list, while
                        // success passes bizResult through as is, so it may be null.
                        cancellableContinuation.resume(ArrayList())
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<EncryptKey>?,
                        apiName: String?
                    ) {
                        cancellableContinuation.resume(bizResult)
                    }
                })
        }
    }


}
