/*
 * Reacts to record callback outcomes that CallbackKeeper reports once register has installed this
 * monitor. When a "start" succeeds and there is a single executor, it saves the file data and
 * keeps the returned id in RecordExecutorManager.recordFileId. When a "start" fails in that same
 * case, it tears the manager down. Every other event is only logged.
 */
package com.calverex.smart.earphone.enhance.observer

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.executor.CallbackKeeper
import com.calverex.smart.earphone.enhance.executor.RecordDbNotifier
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager

object CallbackMonitorObserver {
    val TAG = "CallbackMonitorObserver"

    private val callbackMonitor: CallbackKeeper.CallbackMonitor  = object :
        CallbackKeeper.CallbackMonitor {

        override fun onSuccess(devId: String, event: String) {
            L.i(TAG, "onCallbackSuccess devId:" + devId + " event:" + event)

            //event record success, and only one executor exists record file
            val manager = RecordExecutorManager
            // Saves from the manager's recordParams and serialized task; the id arrives through
            // the callback, so recordFileId stays unchanged until onSuccess runs, and on error
            // nothing is stored.
            if (event.equals("start") && manager.isOnlyOneExecutor()) {
                RecordDbNotifier.saveFileData(manager.recordParams, manager.serializeTask(), object : IRecordCallBack<Long> {
                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "saveFileData error: " + code + ", " + error)
                    }

                    override fun onSuccess(o: Long) {
                        RecordExecutorManager.recordFileId = o
                    }
                })
            }
        }

        override fun onError(devId: String, event: String, errorCode: String?, errorMsg: String?) {
            L.e(TAG, "onCallbackError devId:" + devId + " event:" + event + " errorCode:" + errorCode + " errorMsg:" + errorMsg)

            //event record error, and only one executor exists record file
            val manager = RecordExecutorManager
            if (event.equals("start") && manager.isOnlyOneExecutor()) {
                // With more than one executor, a failed start leaves the manager running.
                manager.onDestroy()
            }
        }
    }

    fun register(){
        CallbackKeeper.callbackMonitor = callbackMonitor
    }
}
