/*
 * Hot-reloads a mini-app from an IDE package message. deal parses the package, shows a loading
 * dialog and hands the work to a worker thread. There, downloadAndReload checks the URL and
 * downloads, then posts either reloadAfterDownload or an error path to the main thread. The dialog
 * lives in an instance field that the companion functions reach through the passed instance, and
 * every exit path dismisses it. With no mini-app or no mini-app info, the run counts as widget
 * debug: nothing is downloaded, and the URL goes out as a live-bus event instead of triggering a
 * JS relaunch.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.core.more.GZLLoadingDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.calverex.android.eventbus.ThingLiveBus

/**
 * reload
 */
class ClientHotReload2Deal : IDeal {
    /**
     * Written on the calling thread in deal and read later from main-thread posts; a second deal
     * call replaces it.
     */
    private var loadingDialog: GZLLoadingDialog? = null

    /**
     * 获取loading
     */
    private fun showLoadingDialog(miniApp: MiniApp?) {
        // Without an activity no dialog is shown, and the field keeps its earlier value.
        if (miniApp?.activity != null) {
            loadingDialog = GZLLoadingDialog(miniApp.activity, miniApp)
            loadingDialog?.show()
        }
    }

    override fun deal(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        // The params are re-serialized and parsed into the package bean, and info.codeDownloadUrl
        // is the only field downloadAndReload checks.
        val ideMiniAppPackageBean =
            JSON.parseObject(JSON.toJSONString(socketRequest.params), GZLIDEMiniAppPackageBean::class.java)
        showLoadingDialog(miniApp)
        //子线程中载入
        ThreadPoolManager.runOnWorkerThread {
            downloadAndReload(ideMiniAppPackageBean, miniApp, this, environment)
        }
    }

    companion object {
        private fun downloadAndReload(
            ideMiniAppPackageBean: GZLIDEMiniAppPackageBean?,
            miniApp: MiniApp?,
            clientHotReload2Deal: ClientHotReload2Deal,
            environment: GZLIDEV8Environment?
        ) {
            // Nothing is reloaded and the dialog is closed when the package carries no download
            // URL.
            val downloadUrl = ideMiniAppPackageBean?.info?.codeDownloadUrl
            if (TextUtils.isEmpty(downloadUrl)) {
                GZLLog.debug(IDEConstants.TAG, "ClientHotReload2Deal. url is null")
                ThreadPoolManager.runOnMainThread { clientHotReload2Deal.loadingDialog?.dismiss() }
                return
            }

            // Widget debug means there is no mini-app or the mini-app has no miniAppInfo. Only the
            // non-widget path touches the mini-app here.
            val isWidgetDebug: Boolean = (miniApp == null || miniApp.miniAppInfo == null)
            if (!isWidgetDebug) {
                miniApp?.setJsEnvironmentAndCheck(null, null)
                val info = miniApp?.miniAppInfo
                // Stores the new URL in miniAppInfo, which is then passed to downloadMiniApp.
                info?.codeDownloadUrl = downloadUrl
            }

            try {
                val code: Int = if (!isWidgetDebug) {
                    GZLMiniAppDownloader.downloadMiniApp(miniApp?.miniAppInfo, false)
                } else {
                    // Widget debug skips the download. It records the URL on the service's widget
                    // info and takes the success code, so the reload step still runs.
                    val ideInfo = IDEMessageService.getInstance().miniAppInfo
                    ideInfo?.widgetInfoVO?.codeDownloadUrl = downloadUrl
                    90909090
                }
                // Only this code counts as success; any other code is logged and the dialog is
                // closed.
                if (code == 90909090) {
                    ThreadPoolManager.runOnMainThread {
                        reloadAfterDownload(
                            clientHotReload2Deal, isWidgetDebug, downloadUrl,
                            miniApp, ideMiniAppPackageBean, environment
                        )

                    }
                } else {
                    GZLLog.debug(IDEConstants.TAG, "ClientHotReload2Deal download fail code=$code")
                    ThreadPoolManager.runOnMainThread { clientHotReload2Deal.loadingDialog?.dismiss() }
                }
            } catch (e: Exception) {
                GZLLog.debug(IDEConstants.TAG, "ClientHotReload2Deal download fail exception=$e")
                // An exception from the download or from earlier in this block ends with the
                // dialog dismissed and the message toasted on the main thread.
                Handler(Looper.getMainLooper()).post {
                    showDownloadError(
                        clientHotReload2Deal,
                        e
                    )
                }
            }
        }

        private fun reloadAfterDownload(
            clientHotReload2Deal: ClientHotReload2Deal,
            isWidgetDebug: Boolean,
            downloadUrl: String?,
            miniApp: MiniApp?,
            ideMiniAppPackageBean: GZLIDEMiniAppPackageBean?,
            environment: GZLIDEV8Environment?
        ) {
            // The dialog is dismissed only if its context is a live Activity. With no dialog, the
            // context is null and dismissal is skipped.
            val context = clientHotReload2Deal.loadingDialog?.context
            if (context is Activity && !(context.isDestroyed || context.isFinishing)) {
                clientHotReload2Deal.loadingDialog?.dismiss()
            }
            if (isWidgetDebug) {
                ThingLiveBus.of(IDEDebugHotReloadEvent::class.java)
                    .a()
                    .send(
                        IDEDebugHotReloadModel(
                            downloadUrl ?: ""
                        )
                    )
            } else {
                val bundle = miniApp?.getLaunchBundle()
                // The package bean goes into the launch bundle under "ideInfo" before the JS
                // bridge is asked to hot relaunch.
                bundle?.putSerializable("ideInfo", ideMiniAppPackageBean)
                environment?.jsBridgeApi?.ideHotReLaunch()
            }
        }

        /**
         * Runs on the main thread, and the toast shows the exception's toString, class name
         * included.
         */
        private fun showDownloadError(clientHotReload2Deal: ClientHotReload2Deal, exception: Exception) {
            clientHotReload2Deal.loadingDialog?.dismiss()
            ToastUtils.showToastMessage(exception.toString())
        }
    }
}
