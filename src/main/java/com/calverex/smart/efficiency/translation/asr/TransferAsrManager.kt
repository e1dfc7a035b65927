/*
 * Keeps one AsrTask per manager id and routes each call to the task stored under that id. A task
 * must be created first; until then, listener, audio, start and stop calls only report an error to
 * their callback. Creating over an existing id destroys the previous task before storing the new
 * one, and releasing destroys the task and then drops it from the map. Audio arrives as Base64
 * text and is decoded to bytes before it reaches the task.
 */
package com.calverex.smart.efficiency.translation.asr

import android.util.Base64
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.asr.bean.IAsrListener
import com.calverex.smart.efficiency.translation.asr.bean.ManagerContext
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.ConcurrentHashMap

object TransferAsrManager : AbsTransferAsrService() {

    private const val TAG = "efficiency_translation_TransferAsrManager"

    // Tasks keyed by manager id
    private val asrTaskMap: MutableMap<Int, AsrTask> by lazy { ConcurrentHashMap(5) }

    override fun addListener(managerId: Int, listener: IAsrListener, resFun: IResultCallback) {
        asrTaskMap[managerId]?.let {
            it.setListener(listener)
            L.i(TAG, "addListener")
            resFun.onSuccess()
        } ?: resFun.onError("-1", "Please create a transcription task first")
    }

    override fun createAsrTask(managerContext: ManagerContext, resFun: IResultCallback) {
        L.i(TAG, "createAsrTask managerContext:$managerContext")
        // Creating with an existing managerId destroys the old task first, so its teardown cannot
        // remove the socket listener that the new task registers under the same requestId.
        asrTaskMap.remove(managerContext.managerId)?.destroy()
        val asrTask = AsrTask(managerContext)
        asrTaskMap[managerContext.managerId] = asrTask
        resFun.onSuccess()
    }

    override fun releaseAsrTask(managerId: Int, resFun: IResultCallback) {
        asrTaskMap[managerId]?.let {
            it.destroy()
            // The entry is removed only after destroy returns, so the id still maps to the task
            // while it tears down.
            asrTaskMap.remove(managerId)
            resFun.onSuccess()
        } ?: resFun.onError("-1", "Please create a transcription task first")
    }

    /**
     * Hands back the stored task itself, and reports code "111" rather than "-1" when the id is
     * unknown.
     */
    override fun getAsrTask(managerId: Int, iTranslateCallBack: ITranslateCallBack<AsrTask>) {
        asrTaskMap[managerId]?.let {
            iTranslateCallBack.onSuccess(it)
        } ?: iTranslateCallBack.onError("111", "no this asr task")
    }

    override fun sendAudioData(managerId: Int, data: String, resFun: IResultCallback) {
        asrTaskMap[managerId]?.let {
            // Base64.DEFAULT decoding throws IllegalArgumentException on bad padding, which leaves
            // this method before resFun is called.
            val decodeData = Base64.decode(data, Base64.DEFAULT)
            it.sendAsrData(decodeData)
            resFun.onSuccess()
        } ?: resFun.onError("-1", "Please create a transcription task first")
    }

    override fun startTransfer(managerId: Int, resFun: IResultCallback) {
        L.i(TAG, "startTransfer managerId:$managerId")
        asrTaskMap[managerId]?.let {
            it.startAsr()
            resFun.onSuccess()
        } ?: resFun.onError("-1", "Please create a transcription task first")
    }

    override fun stopTransfer(managerId: Int, resFun: IResultCallback) {
        asrTaskMap[managerId]?.let {
            it.stopAsr()
            resFun.onSuccess()
        } ?: resFun.onError("-1", "Please create a transcription task first")
    }
}
