package com.calverex.smart.earphone.enhance.manager

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam
import com.calverex.smart.earphone.enhance.utils.EarphoneUtils
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 云同步状态统一管理类
 * 持有云同步开关状态和同步时间，统一处理内存到SP的写入
 */
object CloudSyncStateHolder {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later saves and loads
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // 用于同步的互斥锁
    private val mutex = Mutex()

    // ========== 云同步状态 ==========
    /** 云同步开关状态 */
    @Volatile
    private var param: CloudSyncSwitchParam = CloudSyncSwitchParam()

    /** 当前同步位置时间 */
    @Volatile
    private var lastSyncTime: Long = -1L

    /**
     * Loading is asynchronous, so early readers see the defaults. An update that lands before the
     * load is kept if it is newer.
     */
    init {
        scope.launch {
            loadFromSP()
        }
    }

    // ========== 云同步状态相关 ==========

    /**
     * 保存云同步状态参数到 SP
     */
    private fun saveCloudSyncParamToSP() {
        // Runs under the mutex and reads param when the coroutine executes, not when the save
        // was requested.
        scope.launch {
            mutex.withLock {
            try {
                val uid = EarphoneUtils.getUserId()
                if (uid.isNotEmpty()) {
                    val paramJson = JSON.toJSONString(param)
                    PreferencesUtil.set("cloud_sync_param_$uid", paramJson)
                    Logger.verbose("CloudSyncStateHolder", "saveCloudSyncParamToSP: uid=$uid, param=$paramJson")
                }
            } catch (e: Exception) {
                Logger.error("CloudSyncStateHolder", "saveCloudSyncParamToSP failed: ${e.message}")
            }
            }
        }
    }

    /**
     * 保存当前同步时间到 SP
     */
    private fun saveCloudSyncTimeToSP() {
        // Runs under the mutex, like saveCloudSyncParamToSP, so an older time never writes last.
        scope.launch {
            mutex.withLock {
            try {
                val uid = EarphoneUtils.getUserId()
                if (uid.isNotEmpty()) {
                    // The uid is stored alongside the time, but loadFromSP reads only
                    // lastSyncUpdateTime.
                    val timeObj = hashMapOf("uid" to uid, "lastSyncUpdateTime" to lastSyncTime)
                    PreferencesUtil.set("cloud_sync_time_$uid", JSON.toJSONString(timeObj))
                    Logger.verbose("CloudSyncStateHolder", "saveCloudSyncTimeToSP: uid=$uid, syncTime=$lastSyncTime")
                }
            } catch (e: Exception) {
                Logger.error("CloudSyncStateHolder", "saveCloudSyncTimeToSP failed: ${e.message}")
            }
            }
        }
    }

    /**
     * 清除所有状态
     */
    suspend fun clear() {
        // Only memory is reset. Stored SP entries remain, and a later load restores any stored
        // time above -1.
        mutex.withLock {
            param = CloudSyncSwitchParam()
            lastSyncTime = -1L
            Logger.d("CloudSyncStateHolder", "clear: cloud sync state cleared")
        }
    }

    /**
     * 获取参数的副本（供外部使用）
     */
    fun copyParam(): CloudSyncSwitchParam =
        CloudSyncSwitchParam().apply {
            enabled = param.enabled
            syncType = param.syncType
            modifyTime = param.modifyTime
        }

    /**
     * 获取当前同步时间
     */
    fun getLastSyncTimeMillis(): Long = lastSyncTime

    /**
     * 从 SP 加载最新状态到内存
     */
    suspend fun loadFromSP() {
        mutex.withLock {
            try {
                val uid = EarphoneUtils.getUserId()
                if (uid.isEmpty()) {
                    Logger.warn("CloudSyncStateHolder", "loadFromSP: uid is empty, skip loading")
                    // Returning here exits loadFromSP, and withLock still releases the mutex.
                    return
                }

                // 加载开关状态
                val paramJson = PreferencesUtil.getString("cloud_sync_param_$uid", "")
                if (paramJson.isNotEmpty()) {
                    val spParam = JSON.parseObject(paramJson, CloudSyncSwitchParam::class.java)
                    // 只有当 SP 中的时间大于当前内存时，才用 SP 的覆盖
                    if (spParam.modifyTime > param.modifyTime) {
                        param = spParam
                        Logger.d("CloudSyncStateHolder", "loadFromSP: loaded param - enabled=${param.enabled}, syncType=${param.syncType}, modifyTime=${param.modifyTime}")
                    } else {
                        Logger.verbose("CloudSyncStateHolder", "loadFromSP: ignored older param from SP, current=${param.modifyTime}, sp=${spParam.modifyTime}")
                    }
                }

                // 加载同步时间
                val timeJson = PreferencesUtil.getString("cloud_sync_time_$uid", "")
                if (timeJson.isNotEmpty()) {
                    // A missing lastSyncUpdateTime key reads as -1, which never replaces memory.
                    val spTime = JSON.parseObject(timeJson).getLong("lastSyncUpdateTime") ?: -1L
                    // 只有当 SP 中的时间大于当前内存时，才用 SP 的覆盖
                    if (spTime > lastSyncTime) {
                        lastSyncTime = spTime
                        Logger.d("CloudSyncStateHolder", "loadFromSP: loaded syncTime=$lastSyncTime")
                    } else {
                        Logger.verbose("CloudSyncStateHolder", "loadFromSP: ignored older syncTime from SP, current=$lastSyncTime, sp=$spTime")
                    }
                }
            } catch (e: Exception) {
                // A parse failure leaves memory unchanged. If param parsing throws, the sync time
                // is not loaded either.
                Logger.error("CloudSyncStateHolder", "loadFromSP failed: ${e.message}")
            }
        }
    }

    /**
     * 更新云同步状态参数（只在 newParam.modifyTime 大于当前值时更新）
     * @param persistToSP 是否立即写入 SP
     */
    suspend fun updateCloudSyncParam(newParam: CloudSyncSwitchParam, persistToSP: Boolean) {
        mutex.withLock {
            if (newParam.modifyTime > param.modifyTime) {
                // Stores a fresh copy, so later changes to the caller's newParam do not alter the
                // held state.
                param = CloudSyncSwitchParam().apply {
                    enabled = newParam.enabled
                    syncType = newParam.syncType
                    modifyTime = newParam.modifyTime
                }
                Logger.d("CloudSyncStateHolder", "updateCloudSyncParam: updated, enabled=${param.enabled}, syncType=${param.syncType}, modifyTime=${param.modifyTime}")
                if (persistToSP) {
                    // 新的同步状态，手动触发一次保存
                    saveCloudSyncParamToSP()
                }
            } else {
                Logger.verbose("CloudSyncStateHolder", "updateCloudSyncParam: ignored, current=${param.modifyTime}, new=${newParam.modifyTime}")
            }
        }
    }

    /**
     * Stores the switch as fetched from the server; with [force] it replaces the held one even when
     * its modifyTime is not newer (the server's answer is the latest), and it is written to SP.
     */
    suspend fun saveSwitchParam(newParam: CloudSyncSwitchParam, force: Boolean) {
        if (!force) {
            updateCloudSyncParam(newParam, true)
            return
        }
        mutex.withLock {
            param = CloudSyncSwitchParam().apply {
                enabled = newParam.enabled
                syncType = newParam.syncType
                modifyTime = newParam.modifyTime
            }
            Logger.d("CloudSyncStateHolder", "saveSwitchParam: enabled=${param.enabled}, syncType=${param.syncType}, modifyTime=${param.modifyTime}")
        }
        saveCloudSyncParamToSP()
    }

    /**
     * Called when the server's switch was never set (updateTime -1). This holder keeps no record
     * of uploaded IM sync messages (nothing in the code writes one), so there is nothing to clear.
     */
    fun clearUploadedImSyncMsg() {
        Logger.verbose("CloudSyncStateHolder", "clearUploadedImSyncMsg: no uploaded IM sync message is held")
    }

    /**
     * Called when a full record sync ends, whether it succeeded or not. The holder keeps no
     * in-progress state (RecordSyncManager holds its own flag, and the sync time moves only on
     * success, through updateCloudSyncTimeAfterFullSync), so there is nothing to change here.
     */
    fun notifySyncFinished() {
        Logger.verbose("CloudSyncStateHolder", "notifySyncFinished")
    }

    /**
     * 全量同步后更新时间
     */
    fun updateCloudSyncTimeAfterFullSync() {
        // Launched because updateLastSyncUpdateTime suspends and this entry point does not.
        scope.launch {
            val nowTime = System.currentTimeMillis()
            // 开关状态没有修改时间时，同步时间保持为 -1
            val lastSyncUpdateTime = if (copyParam().modifyTime == -1L) -1L else nowTime
            updateLastSyncUpdateTime(lastSyncUpdateTime, true)
        }
    }

    /**
     * 更新最后增量同步时间
     * @param persistToSP 是否立即写入 SP
     */
    suspend fun updateLastSyncUpdateTime(time: Long, persistToSP: Boolean) {
        mutex.withLock {
            // Strictly greater, so the sync time only moves forward. Equal or older values are
            // ignored.
            if (time > lastSyncTime) {
                lastSyncTime = time
                Logger.d("CloudSyncStateHolder", "updateLastSyncUpdateTime: updated, syncTime=$time")
                if (persistToSP) {
                    // 新的同步时间，手动触发一次保存
                    saveCloudSyncTimeToSP()
                }
            } else {
                Logger.verbose("CloudSyncStateHolder", "updateLastSyncUpdateTime: ignored, current=$lastSyncTime, new=$time")
            }
        }
    }

}
