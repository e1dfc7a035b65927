/*
 * Turns home item UI beans into data point status queries and submits them as one batch to the
 * device plugin's batch execution manager. Each start call posts work to a dedicated looper
 * thread, where runBatchQuery creates a fresh task list and lets the caller's lambda fill it
 * through collectBatchQueries. Only beans whose extras flag them for a status query contribute
 * tasks, and every query shares one callback that just logs the outcome.
 */
package com.calverex.smart.mesh

import android.os.Handler
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.adv.logDHome
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IBatchExecutionManager
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BatchQuery
import java.util.concurrent.CopyOnWriteArrayList

class DiyHomeMeshStatusHandler {

    /**
     * 使用执行器来批量执行请求
     */
    private val executor: IBatchExecutionManager by lazy {
        PluginManager.service(IThingDevicePlugin::class.java).batchExecutionManager
    }

    /**
     * 在专用线程中执行请求准备工作
     */
    private val handler: Handler by lazy {
        Handler(ThreadEnv.createLooper("diy_home_mesh_status_handler"))
    }


    /**
     * 启动时先移除可能存在的查询
     */
    fun startForBeans(beanList: List<HomeItemUIBean>) {
        logHome("DiyHomeMeshStatusHandler start for size:${beanList.size}")
        // Drops any batch posted earlier that has not run yet, so a new full list replaces a
        // pending one; startForBean does not clear, so single-bean requests queue behind.
        handler.removeCallbacksAndMessages(null)
        handler.post {
            runBatchQuery { tasks ->
                beanList.forEach { bean ->
                    addBatchQueries(bean, tasks)
                }
            }
        }
    }

    fun startForBean(bean: HomeItemUIBean) {
        logHome("DiyHomeMeshStatusHandler start for devId:${bean.id} devName:${bean.title}")
        handler.post {
            runBatchQuery { tasks ->
                addBatchQueries(bean, tasks)
            }
        }
    }

    /**
     * 启动批量请求
     */

    private fun runBatchQuery(runner: (tasks: CopyOnWriteArrayList<BatchQuery>) -> Unit) {
        val tasks = CopyOnWriteArrayList<BatchQuery>()
        runner(tasks)
        // Nothing is submitted when no bean was flagged or the flagged beans had no ids to query.
        if (tasks.isNotEmpty()) {
            logHome("DiyHomeMeshStatusHandler start batch query size:${tasks.size}")
            executor.startBatchQuery(tasks, false)
        }
    }

}

/**
 * Created once and reused by every BatchQuery from every handler instance.
 */
private val callbackHolder: IResultCallback by lazy {
    object : IResultCallback {
        override fun onError(code: String?, error: String?) {
            logHome("DiyHomeMeshStatusHandler batch query error code:$code error:$error")
        }

        override fun onSuccess() {
            logHome("DiyHomeMeshStatusHandler batch query success")
        }
    }
}

private val callback: IResultCallback
    get() = callbackHolder

private fun addBatchQueries(
    bean: HomeItemUIBean,
    tasks: CopyOnWriteArrayList<BatchQuery>,
) {
    collectBatchQueries(bean, tasks)
}

private fun collectBatchQueries(
    bean: HomeItemUIBean,
    tasks: CopyOnWriteArrayList<BatchQuery>,
) {
    // Null extras, a missing key or any value other than true all skip the bean.
    if (bean.extras?.getExtraValue("_need_query_dp_status_") != true) {
        return
    }
    val devId = ConfigUtil.getDevId(bean.id)

    logDHome("DiyHomeMeshStatusHandler query $devId dp status")

    // Sensors without a dpId are dropped; device panel items and switch ids are always queried.
    bean.sensorUIBeanList?.mapNotNull { sensorUIBean ->
        val dpId = sensorUIBean.dpId
        if (dpId != null) {
            BatchQuery(
                devId,
                dpId,
                callback,
            )
        } else null
    }?.let { tasks.addAll(it) }

    bean.deviceUiBeanList?.mapNotNull { mainPanelItem ->
        BatchQuery(
            devId,
            mainPanelItem.id,
            callback,
        )
    }?.let { tasks.addAll(it) }

    bean.switchDpIds?.mapNotNull { switchDpId ->
        BatchQuery(
            devId,
            switchDpId,
            callback,
        )
    }?.let { tasks.addAll(it) }
}

/**
 * 在键值交替排列的列表中查找 key 对应的值
 */
private fun ArrayList<Any>.getExtraValue(key: String): Any? {
    // Keys sit at even indices with their value right after, e.g. ["x", 1,
    // "_need_query_dp_status_", true] matches at index 2 and returns true from index 3.
    for ((index, value) in this.withIndex()) {
        if (index % 2 == 0 && value == key) {
            return this[index + 1]
        }
    }
    return null
}
