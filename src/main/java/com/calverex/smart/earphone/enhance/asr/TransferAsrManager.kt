/*
 * Keeps AsrTask instances in a concurrent map keyed by managerId and routes lifecycle calls to
 * them. createTask must come first. Every other method looks the task up and reports an error
 * through the callback when it is missing: "10001", or "111" from getTask. destroyTask releases
 * the task and removes it from the map.
 */
package com.calverex.smart.earphone.enhance.asr

import android.util.Base64
import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.asr.bean.IAsrListener
import com.calverex.smart.earphone.enhance.asr.bean.ManagerContext
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.ConcurrentHashMap

object TransferAsrManager : AbsTransferAsrService() {

    private const val TAG = "earphone_enhance_TransferAsrManager"

    private val asrTaskMap by lazy {
        ConcurrentHashMap<Int, AsrTask>(5)
    }

    private fun getTaskMap(): MutableMap<Int, AsrTask> {
        return asrTaskMap
    }

    /**
     * The listener is set on the task that exists right now. A later createTask with the same
     * managerId replaces that task, so the listener has to be added again.
     */
    fun addListener(managerId: Int, listener: IAsrListener, callback: IResultCallback) {
        val asrTask = getTaskMap()[managerId]
        if(asrTask != null) {
            asrTask.setListener(listener)
            callback.onSuccess()
        } else {
            callback.onError("10001", "Please create a transcription task first   managerId:$managerId")
        }
    }

    /**
     * 创建任务
     */
    fun createTask(managerContext: ManagerContext, deviceId : String, callback: IResultCallback) {
        Logger.d(TAG, "createAsrTask managerContext:$managerContext")
        val asrTask = AsrTask(managerContext, deviceId)
        // A second task with the same managerId replaces the earlier one in the map, and the
        // earlier one is released.
        getTaskMap().put(managerContext.managerId, asrTask)?.release()
        callback.onSuccess()
    }

    /**
     * 结束task
     */
    fun destroyTask(managerId: Int, callback: IResultCallback) {
        // The task is released first and then removed, so it stays in the map while it is being
        // released.
        val asrTask = getTaskMap()[managerId]
        if(asrTask != null) {
            asrTask.release()
            getTaskMap().remove(managerId)
            callback.onSuccess()
        } else {
            callback.onError("10001", "Please create a transcription task first")
        }
    }

    /**
     * 获取asrtask实例
     */
    fun getTask(managerId: Int, callback: IRecordCallBack<AsrTask>) {
        val asrTask = getTaskMap()[managerId]
        if(asrTask != null) {
            callback.onSuccess(asrTask)
        } else {
            callback.onError("111", "no this asr task")
        }
    }

    fun feedAudio(managerId: Int, data: String, callback: IResultCallback) {
        val asrTask = getTaskMap()[managerId]
        if(asrTask != null) {
            // Text that is not valid Base64 makes decode throw IllegalArgumentException. In that
            // case neither onSuccess nor onError is called.
            val bArray = Base64.decode(data, Base64.DEFAULT)
            asrTask.offerAudioData(bArray)
            callback.onSuccess()
        } else {
            callback.onError("10001", "Please create a transcription task first")
        }
    }

    fun startTransfer(offset: Int, managerId: Int, callback: IResultCallback) {
        Logger.d(TAG,"startTransfer managerId:$managerId")
        val asrTask = getTaskMap()[managerId]
        if(asrTask != null) {
            // Success is reported once the task is found, before startAsr runs. The result from
            // EventStartCallback is only logged, so callers never hear of a failed start.
            callback.onSuccess()
            asrTask.startAsr(object : EventStartCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    Logger.e(TAG,"startAsr onError errorCode:$errorCode errorMessage:$errorMessage")
                }

                override fun onSuccess(eventId: String) {
                    Logger.d(TAG,"startAsr onSuccess eventId:$eventId")
                }
            })
        } else {
            callback.onError("10001", "Please create a transcription task first")
        }
    }

    /**
     * The task stays in the map after it is stopped. It is released only by destroyTask or when
     * createTask replaces it.
     */
    fun stopTransfer(managerId: Int, callback: IResultCallback) {
        val asrTask = getTaskMap()[managerId]
        if(asrTask != null) {
            asrTask.stopAsr()
            callback.onSuccess()
        } else {
            callback.onError("10001", "Please create a transcription task first")
        }
    }
}
