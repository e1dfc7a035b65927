/*
 * Runs keyed retry tasks with backoff. A caller starts a task with addAndDoTask, which stores it
 * and runs it once on ThingExecutor. When the task fails, it calls doCheck, which grows the delay
 * and posts a main-thread message carrying the key. The handler looks the key up again and
 * resubmits the task to ThingExecutor. doFinish removes the key, and that ends the cycle because
 * later messages find nothing.
 */
package com.calverex.smart.ws.channel.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.ws.channel.bean.PollingCheckBean
import com.calverex.smart.ws.channel.listener.IPollingCheckTask
import java.util.concurrent.ConcurrentHashMap

object PollingCheckTool {

    /**
     * A concurrent map, because the main-thread handler reads it while whatever threads call the
     * public methods write it.
     */
    private val pollingTasks: MutableMap<String, PollingCheckBean> = ConcurrentHashMap()

    private val pollingCheckHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            StringBuilder().append("pollingCheckHandler handleMessage(msg:").append(msg).append(')')

            when (msg.what) {
                10000 -> {
                    val key = msg.obj.toString()
                    val checkBean = pollingTasks[key]
                    // A message can outlive its task: after doFinish or clearTasks the lookup is
                    // null, and the retry chain stops here.
                    if (checkBean == null) {
                        StringBuilder().append("pollingCheckHandler handleMessage(msg:").append(msg).append(") checkBean is null")
                        return
                    }
                    ThingExecutor.getInstance().submitDiscardOldestPolicy(Runnable { run(checkBean) })
                }
            }
        }

        private fun run(bean: PollingCheckBean) {
            bean.task.doTask(bean.params)
        }
    }

    private fun executeTask(task: IPollingCheckTask, params: Map<String, Any>?) {
        task.doTask(params)
    }

    fun addAndDoTask(key: String, task: IPollingCheckTask, params: Map<String, Any>? = null) {
        StringBuilder().append("addAndDoTask(key:").append(key).append(", params:").append(params).append(')')
        // Replaces any bean already stored under this key, so backoff then follows the new bean's
        // delay.
        pollingTasks[key] = PollingCheckBean(params, task)
        ThingExecutor.getInstance().submitDiscardOldestPolicy(Runnable { executeTask(task, params) })
    }

    fun doCheck(key: String) {
        StringBuilder().append("doCheck(key:").append(key).append(')')
        val checkBean = pollingTasks[key]
        if (checkBean == null) {
            StringBuilder().append("doCheck(key:").append(key).append(") not found task")
            return
        }

        // Retry delay starts at 1s and doubles up to 60s
        if (checkBean.delay == 0L) {
            checkBean.delay = 1000
        } else if (checkBean.delay != 60000L) {
            // Worked sequence: 1s, 2s, 4s, 8s, 16s, 32s, then 64s is clamped to 60s, after which
            // the delay stays at 60s.
            checkBean.delay = checkBean.delay * 2
            if (checkBean.delay > 60000) {
                checkBean.delay = 60000
            }
        }
        val checkMsg = Message()
        checkMsg.what = 10000
        checkMsg.obj = key
        pollingCheckHandler.sendMessageDelayed(checkMsg, checkBean.delay)
    }

    fun doFinish(key: String) {
        StringBuilder().append("doFinish(key:").append(key).append(')')
        pollingTasks.remove(key)
    }

    fun startTask(key: String, task: IPollingCheckTask, params: Map<String, Any>? = null) = addAndDoTask(key, task, params)

    fun retryTask(key: String) = doCheck(key)

    fun finishTask(key: String) = doFinish(key)

    fun clearTasks() {
        pollingTasks.clear()
    }
}
