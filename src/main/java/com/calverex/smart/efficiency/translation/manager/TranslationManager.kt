/*
 * Keeps one TranslationTask per context id in a process-wide registry and passes each task's error
 * and real-time status events on to all registered listeners. generateTranslateTask builds a task
 * whose two lambdas route into the notify methods, starts it and stores it. dispose, startSpeak
 * and stopSpeak look the task up by context id and forward the call to it. Calls for an unknown id
 * report error code 10013, and creating a second task for an id already present reports 10012.
 */
package com.calverex.smart.efficiency.translation.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.efficiency.translation.api.bean.RealTimeStatusUpdateBean
import com.calverex.smart.efficiency.translation.api.bean.TranslateErrorBean
import com.calverex.smart.efficiency.translation.api.bean.TranslateTaskParams
import com.calverex.smart.efficiency.translation.api.listener.ITranslateListener
import com.calverex.smart.efficiency.translation.task.TranslationTask
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.ConcurrentHashMap

object TranslationManager {
    /**
     * Insertion-ordered set, so listeners are notified in the order they were added; a listener
     * already present is not added twice.
     */
    private val translationListenerMap: MutableSet<ITranslateListener> by lazy { LinkedHashSet<ITranslateListener>() }
    /**
     * Keyed by TranslateTaskParams.contextId; an entry exists from task creation until the stop
     * callback in dispose removes it.
     */
    private val translationTask: MutableMap<String, TranslationTask> by lazy { ConcurrentHashMap<String, TranslationTask>(5) }

    fun addListener(listener: ITranslateListener?) {
        if (listener != null && !translationListenerMap.contains(listener)) {
            translationListenerMap.add(listener)
        }
    }

    fun removeListener(listener: ITranslateListener?) {
        if (listener != null) {
            translationListenerMap.remove(listener)
        }
    }

    private fun notifyRealTimeStatusUpdate(realTimeTransferStatus: RealTimeStatusUpdateBean) {
        translationListenerMap.forEach {
            it.onRealTimeStatusUpdate(realTimeTransferStatus)
            L.i("efficiency_translation_TranslationManager_asr_mes", "notifyRealTimeTransferStatusUpdate:" + realTimeTransferStatus)
        }
    }

    private fun notifyTranslateError(errorBean: TranslateErrorBean) {
        translationListenerMap.forEach {
            it.onTranslateError(errorBean)
            L.i("efficiency_translation_TranslationManager", "notifyTranslateError:" + errorBean)
        }
    }

    fun generateTranslateTask(params: TranslateTaskParams, listener: IResultCallback?) {
        // The existing-id check comes before construction, so a duplicate request creates nothing
        // and leaves the running task untouched.
        val find = translationTask[params.contextId]
        if (find != null) {
            listener?.onError("10012", "Task already exists")
            return
        }
        val task = TranslationTask(params, {
            notifyTranslateError(it)
        }, {
            // Overwrites the bean's contextId so listeners can tell which task the status belongs
            // to.
            it.contextId = params.contextId
            notifyRealTimeStatusUpdate(it)
        })
        task.start(listener)
        translationTask[params.contextId] = task
        listener?.onSuccess()
    }

    fun dispose(contextId: String, listener: IResultCallback?) {
        val task = translationTask[contextId]
        if (task == null) {
            listener?.onError("10013", "Task does not exist")
            return
        }
        // Success is reported only from the stop callback, after the map entry keyed by the value
        // it passes is removed.
        task.stop(listener) {
            translationTask.remove(it)
            listener?.onSuccess()
        }
    }

    fun startSpeak(contextId: String, channel: Int, listener: IResultCallback?) {
        L.i("efficiency_translation_TranslationManager", "startSpeak contextId:$contextId channel:$channel")
        val task = translationTask[contextId]
        if (task == null) {
            listener?.onError("10013", "Task does not exist")
            return
        }
        task.startSpeak(channel, listener)
    }

    fun stopSpeak(contextId: String, listener: IResultCallback?) {
        L.i("efficiency_translation_TranslationManager", "stopSpeak")
        val task = translationTask[contextId]
        if (task == null) {
            listener?.onError("10013", "Task does not exist")
            return
        }
        task.stopSpeak(listener)
    }
}
