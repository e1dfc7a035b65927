/*
 * Keeps a cached cloud-sync switch in line with the server and reacts to login, network and WiFi
 * changes through one shared instance. startSync registers the login callbacks, initialises the
 * event manager, starts network monitoring with two listeners, fetches the switch once if a
 * network is up and starts the status-ensure task. stopSync undoes these steps and cancels child
 * coroutines, and a login runs stop and then start. Fetched switch data goes into
 * CloudSyncStateHolder, which the WiFi listener and canSync read to decide whether to report an
 * error to the audio sync service.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.ai.audio.sync.AbsAudioSyncService
import com.calverex.smart.ai.audio.sync.bean.AudioSyncGlobalErrorCode
import com.calverex.smart.ai.audio.sync.bean.CloudSyncSwitchData
import com.calverex.smart.ai.audio.sync.bean.SyncStatus
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingNetworkUtils
import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam
import com.calverex.smart.earphone.enhance.api.enums.SyncType
import com.calverex.smart.earphone.enhance.business.CloudSyncBusiness
import com.calverex.smart.earphone.enhance.common.api.NetworkListener
import com.calverex.smart.earphone.enhance.common.api.WifiListener
import com.calverex.smart.earphone.enhance.common.util.NetworkMonitor
import com.calverex.smart.earphone.enhance.handler.LoginHandler
import com.calverex.smart.earphone.enhance.manager.CloudSyncEventManager
import com.calverex.smart.earphone.enhance.manager.CloudSyncStateHolder
import com.calverex.smart.earphone.enhance.manager.task.status.StatusEnsureTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 同步状态控制器
 *
 * 管理云同步开关、时间、类型的控制和校准
 */
class SyncStateManager private constructor() {
    
    /**
     * Drives onUserLogin and onUserLogout through the two callbacks passed in
     * ensureLoginListenerRegistered.
     */
    private val loginHandler = LoginHandler()
    private val cloudSyncBusiness = CloudSyncBusiness()
    private val cloudSyncEventManager = CloudSyncEventManager.getInstance()
    /**
     * Built on the first getStatusEnsureTask call, so every later restart reuses this same task
     * object; each result the task reports goes to the event manager's status handler.
     */
    private val statusEnsureTaskLazy = lazy {
        StatusEnsureTask { cloudSyncEventManager.getStatusHandler().onStatusEnsure(it) }
    }
    
    /**
     * SupervisorJob stops one failed child from cancelling its siblings, and because stopSync only
     * cancels children, the scope still accepts launches after a restart.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    
    // 网络监听器
    private val networkListener = object : NetworkListener {
        override fun onNetworkLost() {
            // 网络断开时检查同步状态
            scope.launch {
                // With no audio sync service registered there is nobody to notify, so the
                // coroutine ends quietly.
                val syncService = MicroContext.getService(AbsAudioSyncService::class.java.name) as AbsAudioSyncService? ?: return@launch
                
                // Unlike the WiFi listener, this path does not check the enabled flag or syncType
                // before reporting the WiFi-only error code.
                val uploadingInfo = syncService.getSyncStatus()
                val status = uploadingInfo.uploadStatusInfo.syncStatus
                
                // 如果同步状态为同步中或等待中，上报"当前设置为仅在WIFI下同步,请连接WiFi"
                if (status == SyncStatus.IN_PROGRESS || status == SyncStatus.WAITING) {
                    val notSyncCode = AudioSyncGlobalErrorCode.CLOUD_SYNC_TYPE_ONLY_WIFI_NO_WIFI
                    syncService.notifyError(notSyncCode.code, notSyncCode.msg)
                }
            }
        }
        
        override fun onNetworkAvailable() {
            // 网络连接时，延迟 2 秒后查询同步开关状态
            scope.launch {
                // After 2000 ms the switch is fetched again; performSwitchStateSync launches its
                // own job, so this coroutine ends without waiting for the request.
                delay(2000)
                performSwitchStateSync()
            }
        }
    }
    
    // WIFI 监听器
    private val wifiListener = object : WifiListener {
        override fun onWifiDisconnected() {
            // WiFi 断开时，仅在开启云同步且同步类型为 WIFI only 时检查同步状态
            val state = CloudSyncStateHolder.copyParam()
            if (!state.enabled || state.syncType != com.calverex.smart.earphone.enhance.api.enums.SyncType.WIFI.value) {
                return
            }
            
            scope.launch {
                delay(2000)
                
                val syncService = MicroContext.getService(AbsAudioSyncService::class.java.name) as AbsAudioSyncService? ?: return@launch
                
                val uploadingInfo = syncService.getSyncStatus()
                val status = uploadingInfo.uploadStatusInfo.syncStatus
                
                // 如果同步状态为同步中或等待中，上报"当前设置为仅在WIFI下同步,请连接WiFi"
                if (status == SyncStatus.IN_PROGRESS || status == SyncStatus.WAITING) {
                    val notSyncCode = AudioSyncGlobalErrorCode.CLOUD_SYNC_TYPE_ONLY_WIFI_NO_WIFI
                    syncService.notifyError(notSyncCode.code, notSyncCode.msg)
                }
            }
        }
        
        override fun onWifiConnected() {
            // WiFi 连接时，4秒后如果满足同步条件，通知同步服务
            scope.launch {
                // After 4000 ms canSync re-reads the cache and the network and may itself report
                // an error; pauseUpload is called only when it returns true.
                delay(4000)
                
                if (canSync()) {
                    (MicroContext.getService(AbsAudioSyncService::class.java.name) as AbsAudioSyncService?)?.pauseUpload()
                }
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: SyncStateManager? = null
        
        fun getInstance(): SyncStateManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SyncStateManager().also { INSTANCE = it }
            }
        }
    }

    
    /**
     * 停止同步（完全停止）
     * 移除所有监听器
     */
    private fun stopSync() {
        // 先移除所有监听器
        NetworkMonitor.removeNetworkListener(networkListener)
        // Both listeners are removed before stopMonitoring, so no network or WiFi callback starts
        // new work while teardown runs.
        NetworkMonitor.removeWifiListener(wifiListener)
        
        // 停止网络监听
        NetworkMonitor.stopMonitoring()
        
        // 移除登录监听器
        loginHandler.unregister()
        
        // 取消所有协程
        cloudSyncEventManager.clear()
        // Cancels pending delays and fetch jobs, including the coroutine running this call from a
        // login or logout callback; startSync has no suspension point, so restartSync still
        // completes after this.
        scope.coroutineContext.cancelChildren()
    }
    
    /**
     * 确保登录监听器已注册
     * 可以在不启动完整同步的情况下安全调用
     */
    private fun ensureLoginListenerRegistered() {
        // The first lambda runs on login and the second on logout; each only launches work on
        // scope, so the callback returns at once.
        loginHandler.register(
            {
                onUserLogin()
            },
            {
                onUserLogout()
            }
        )
    }
    
    private fun getStatusEnsureTask(): StatusEnsureTask {
        return statusEnsureTaskLazy.value
    }
    
    /**
     * 用户登录回调
     */
    private fun onUserLogin() {
        scope.launch {
            // 重启同步
            restartSync()
        }
    }
    
    /**
     * 用户登出回调
     */
    private fun onUserLogout() {
        scope.launch {
            // 完全停止同步
            stopSync()
        }
    }
    
    /**
     * 执行开关状态同步
     * 从服务端获取最新的同步开关状态并更新本地缓存
     *
     * @return Job 可以通过 join() 等待完成
     */
    private fun performSwitchStateSync(): Job {
        // The cache write in onSuccess runs in a separately launched coroutine, so join() on the
        // returned job does not wait for it.
        return scope.launch {
            cloudSyncBusiness.fetchSyncSwitch(object : Business.ResultListener<CloudSyncSwitchData> {
                override fun onFailure(error: BusinessResponse?, data: CloudSyncSwitchData?, type: String?) {
                    "switch sync failed: ${error?.errorCode}, ${error?.errorMsg}"
                }
                
                override fun onSuccess(
                    response: BusinessResponse?,
                    switchData: CloudSyncSwitchData?,
                    type: String?
                ) {
                    // A null body leaves the cache and the status task untouched.
                    if (switchData == null) {
                        return
                    }
                    
                    // 直接将获取到的数据转换为 CloudSyncSwitchParam 写入缓存
                    val syncSwitchParam = CloudSyncSwitchParam().apply {
                        enabled = switchData.enabled
                        // The server's text description is stored as its SyncType value, which is
                        // the form canSync and the WiFi listener compare with SyncType.WIFI.value.
                        syncType = SyncType.fromDescription(switchData.syncType).value
                        modifyTime = switchData.updateTime
                    }
                    
                    scope.launch {
                        // 写入缓存（强制更新，因为是从服务器获取的最新数据）
                        CloudSyncStateHolder.saveSwitchParam(syncSwitchParam, true)
                        
                        // 如果 updateTime == -1，清除 uploadedImSyncMsg
                        if (switchData.updateTime == -1L) {
                            CloudSyncStateHolder.clearUploadedImSyncMsg()
                        }
                        
                        "switch sync success: enabled=${switchData.enabled}, syncType=${switchData.syncType}, timestamp=${switchData.updateTime}"
                    }
                    
                    // 如果未开启云同步，启动状态检查
                    if (!switchData.enabled) {
                        // Runs on the callback thread without waiting for the launched cache
                        // write, so the two steps are not ordered against each other.
                        getStatusEnsureTask().startCheck()
                    } 
                }
            })
        }
    }
    

    
    /**
     * 重启同步
     */
    private fun restartSync() {
        // 停止当前同步
        stopSync()
        
        // 重新开始同步
        startSync()
    }
    
    /**
     * 在有网络时开始同步检查
     */
    private fun startSyncIfWifi() {
        // 检查网络，只在有网络时进行同步检查
        val isNetworkAvailable = ThingNetworkUtils.isNetworkAvailable()
        
        // With no network nothing is fetched here; the network listener registered just before
        // this call runs the fetch later, when a connection is reported.
        if (isNetworkAvailable) {
            // 查询同步开关状态
            performSwitchStateSync()
            }
    }

    /**
     * 检查是否可以进行同步
     *
     * @return 是否可以进行同步
     */
    fun canSync(): Boolean {
        // 检查后端开关是否打开
        val syncAudioService = MicroContext.getService(AbsAudioSyncService::class.java.name) as AbsAudioSyncService?
        val state = CloudSyncStateHolder.copyParam()
        // A disabled switch returns false with no error reported; the checks run in order, so each
        // call reports at most one error.
        if (!state.enabled) {
            return false
        }
        
        val isNetworkAvailable = ThingNetworkUtils.isNetworkAvailable()
        if (!isNetworkAvailable) {
            // 上报"当前没有网络,请连接网络"
            val notNetworkCode = AudioSyncGlobalErrorCode.NETWORK_ERROR
            // The safe call skips the report when no audio sync service is registered, but false
            // is still returned.
            syncAudioService?.notifyError(notNetworkCode.code, notNetworkCode.msg)
            return false
        }
        
        // 只在 WIFI 时才检查
        if (state.syncType == com.calverex.smart.earphone.enhance.api.enums.SyncType.WIFI.value) {
            // 检查当前网络类型，如果不是 WiFi 则不同步
            val isCellular = !ThingNetworkUtils.isConnectionWiFi()
            // Any connection other than WiFi counts here. Example: enabled, syncType WIFI, on
            // mobile data, so the WiFi-only error is reported and the result is false.
            if (isCellular) {
                // 上报"当前设置为仅在WIFI下同步,请连接WiFi"
                val notNetworkCode = AudioSyncGlobalErrorCode.CLOUD_SYNC_TYPE_ONLY_WIFI_NO_WIFI
                syncAudioService?.notifyError(notNetworkCode.code, notNetworkCode.msg)
                return false
            }
        }
        
        // Reached when the switch is enabled, a network is up, and either syncType is not WIFI or
        // the connection is WiFi.
        return true
    }
    
    /**
     * 开始同步
     */
    fun startSync() {
        // 总是注册登录监听器，即使未登录，登录后也能收到通知
        ensureLoginListenerRegistered()
        
        // 初始化事件管理器
        cloudSyncEventManager.initialize()
        
        // 启动网络监听
        NetworkMonitor.startMonitoring()
        
        // 注册网络状态监听器
        NetworkMonitor.addNetworkListener(networkListener)
        
        // 注册 WIFI 状态监听器
        NetworkMonitor.addWifiListener(wifiListener)
        
        // 有网络时查询一次同步开关状态
        startSyncIfWifi()
        
        // 启动状态校准任务
        getStatusEnsureTask().start()
    }
    
}
