/*
 * Serves as the library's static entry point. init passes app identity to the log file setup,
 * starts log initialisation on a background executor, registers a file channel backed by the
 * LogWorker feature and may hook foreground upload checks. login, logout and upload forward to
 * that same feature. log wraps a record in an Event and emits it through LogChannelProvider, whose
 * file channel is added only in init.
 */
package com.tuya.offlinelog

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.preference.PreferenceManager
import android.support.annotation.Keep
import com.tuya.offlinelog.api.LogType
import com.tuya.offlinelog.api.OfflineLogConfig
import com.tuya.offlinelog.api.UploadCallback
import com.tuya.offlinelog.core.Event
import com.tuya.offlinelog.core.LogChannelProvider
import com.tuya.offlinelog.core.LogFileInit
import com.tuya.offlinelog.core.channel.LogFileChannel
import com.tuya.offlinelog.core.worker.LogWorker
import unnamed.AppInfo
import unnamed.ProcessLifecycle
import com.calverex.smart.framework.pipeline.SmartExecutor

/**
 * OfflineLog entry.
 */
@Keep
object OfflineLog {


    /**
     * Init offline log.
     * @param context application context
     * @param clientId project clientId
     */
    @JvmStatic
    fun init(context: Context, clientId: String) {
        val appId = context.packageName
        // The package name serves as the app id and is passed along with the version and region
        // values before any other log work starts.
        LogFileInit.init(
            context,
            clientId,
            appId,
            AppInfo.versionName(context),
            AppInfo.versionCode(context),
            AppInfo.region(context)
        )

        // 初始化日志模块
        SmartExecutor.getInstance().execute(object : SmartExecutor.TaggedRunnable("OfflineLog") {
            // This runs on SmartExecutor, so initLog may still be running when init returns and
            // the later steps proceed.
            override fun run() {
                LogFileInit.initLog()
            }
        })

        //初始化离线日志管理模块
        LogWorker.get(context)

        // 添加 LogFile 为接收渠道
        LogChannelProvider.addChannel(LogFileChannel(LogWorker.get(context).feature))

        //配置了自动上传时长时，应用回到前台时检查是否需要上传
        if (OfflineLogConfig.autoUploadPeriod > 0) {

            val processLifecycle = ProcessLifecycle.get()
            // The observer is added only when autoUploadPeriod is positive at init time; changing
            // the period later neither adds nor removes it.
            processLifecycle.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onAppForeground() {
                    // Each return to the foreground checks the elapsed time first instead of
                    // uploading every time.
                    autoUpload(context)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onAppBackground() {
                }
            })
        }

    }

    /**
     * 登录
     * @param context application context
     */
    @JvmStatic
    fun login(context: Context) {
        LogWorker.get(context).feature.login()
    }

    /**
     * 退出登录
     * @param context application context
     */
    @JvmStatic
    fun logout(context: Context) {
        LogWorker.get(context).feature.logout()
    }

    /**
     * 上传日志
     * @param context application context
     * @param callback 上传结果回调
     */
    @JvmStatic
    fun upload(context: Context, callback: UploadCallback?) {
        LogWorker.get(context).feature.upload(callback)
    }

    /**
     * 输出日志
     * @param type 日志类型
     * @param version Payload 协议版本
     * @param data 输出的日志
     */
    @JvmStatic
    fun log(type: LogType, version: String, data: Any) {
        // The Event takes its timestamp here, when it is built, and carries the type's name rather
        // than the LogType itself.
        LogChannelProvider.emit(Event(type.name, version, data))
    }

    private fun autoUpload(context: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val lastUploadMilliseconds = sp.getLong("last_upload_log_files_time_millis", 0)
        // Example: with the default 3600 seconds the threshold is 3,600,000 ms; if the preference
        // was never stored, the default 0 makes the elapsed time the full epoch time, so upload
        // runs.
        if (System.currentTimeMillis() - lastUploadMilliseconds > OfflineLogConfig.autoUploadPeriod * 1000) {
            upload(context, null)
        }
    }

}
