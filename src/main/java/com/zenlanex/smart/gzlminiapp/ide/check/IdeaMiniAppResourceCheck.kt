/*
 * Runs the IDE resource-check step of mini app launch. startCheck stores the builder and result
 * callback, asks JsonRPC2 for the IDE package and returns WAITING; the answer comes back later
 * through onSuccess or onError. onSuccess records the language URL and checks panel parameters,
 * then handlePackage registers the app, builds a MiniAppInfo and either calls runNext at once when
 * the builder is forced or downloads the package on a pool thread. The download then posts its
 * code to onDownloadFinished. checkBuilder and callback are set by startCheck and read by every
 * later step, so startCheck must run before any RPC callback arrives.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppIDEInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.theme.config.util.copyToMutableList

/**
 * Serves both as an entrance check and as the RPC callback for its own package request, which is
 * why onSuccess and onError can reach the stored builder and callback.
 */
class IdeaMiniAppResourceCheck : IDEBaseEntranceCheck(), IGZLRPCCallback<GZLIDEMiniAppPackageBean> {
    /**
     * Stays null until startCheck runs; the companion's download helpers also read it on worker
     * threads.
     */
    private var checkBuilder: BaseEntranceCheck.CheckBuilder? = null
    /**
     * Receives exactly one failure result from this step, or is handed on to runNext on success.
     */
    private var callback: IGZLResultCallback<GZLCheckResult<Any>>? = null
    override fun startCheck(
        builder: BaseEntranceCheck.CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.info(IDEConstants.TAG + " IdeaMiniAppResourceCheck", " start IdeaMiniAppResourceCheck...")
        checkBuilder = builder
        this.callback = callback
        // Passes itself as the RPC callback, so returning WAITING means the outcome arrives
        // through onSuccess or onError rather than as this return value.
        JsonRPC2.requestMiniAppPackage(this)
        return CheckAction.WAITING
    }

    override fun onSuccess(result: GZLIDEMiniAppPackageBean?) {
        if (result == null) {
            // A null package ends the step here with a failure; nothing is registered or
            // downloaded.
            callback?.onResult(GZLCheckResult(false, "ide miniAppPackage result is null"))
        }else {
            checkBuilder?.setPath(result.langUrl)
            val panelNext = checkPanelParams(result)
            GZLLog.info("IdeaMiniAppResourceCheck", "panelNext " + panelNext)
            // A false result means checkPanelParams has already reported why through the callback,
            // so stopping here avoids sending a second result.
            if (!panelNext) {
                return
            }
            handlePackage(result)
        }
    }

    private fun handlePackage(result: GZLIDEMiniAppPackageBean) {
        GZLLog.info(IDEConstants.TAG + " IdeaMiniAppResourceCheck", result.toString())
        val uiRoute = result.route
        // If the builder or its miniApp is null, a null bundle is passed and the route parameters
        // have nowhere to go.
        GZLMiniAppUtil.putRouteParams(uiRoute, checkBuilder?.miniApp?.getLaunchBundle())
        val miniAppId = result.info.miniProgramId
        checkBuilder?.miniApp?.setMiniAppId(miniAppId)
        GZLDebugUtil.setDebugMode(miniAppId, true)
        // For panels, the entry path may already have been replaced by the deviceId in
        // checkPanelParams.
        GZLMiniAppManager.getInstance().addMiniApp(
            miniAppId,
            checkBuilder?.miniApp?.entryPath,
            checkBuilder?.miniApp
        )
        val miniAppInfo = buildMiniAppInfo(result)
        // The message service gets the new info before either branch, so it is updated even when
        // the later download fails.
        IDEMessageService.getInstance().updateMiniAppInfo(miniAppInfo)
        // Compares with true so that a null isForced counts as false.
        val multiMode = checkBuilder != null && true == checkBuilder!!.isForced
        if (multiMode) {
            checkBuilder!!.appInfo = miniAppInfo
            // The forced branch skips the download entirely and passes the freshly built info to
            // the next check.
            runNext(checkBuilder, callback)
            return
        }
        val gzlMiniAppPackage = GZLMiniAppPackage()
        // The blocking download runs on a ThreadPoolManager worker, keeping it off the thread that
        // delivered the RPC result.
        ThreadPoolManager.execute(Runnable {
            downloadPackage(
                gzlMiniAppPackage,
                this@IdeaMiniAppResourceCheck,
                miniAppInfo, result
            )
        })
    }

    /**
     * Builds the app info from the IDE package with a fixed version "1.0.0", version type 100 and
     * IDE version 2; every auth list is passed through `copyToMutableList` before being stored.
     */
    private fun buildMiniAppInfo(result: GZLIDEMiniAppPackageBean): MiniAppInfo {
        val miniAppInfo = MiniAppInfo()
        miniAppInfo.miniProgramId = result.info.miniProgramId
        miniAppInfo.versionCode = "1.0.0"
        miniAppInfo.miniProgramName = result.info.miniProgramName
        miniAppInfo.codeDownloadUrl = result.info.codeDownloadUrl
        miniAppInfo.versionType = 100
        val authControl = AuthControl()
        authControl.legalSocketDomainNameList = copyToMutableList(result.info.authControlVO.legalSocketDomainNameList)
        authControl.legalUdpDomainNameList = copyToMutableList(result.info.authControlVO.legalUdpDomainNameList)
        authControl.legalUploadFileDomainNameList = copyToMutableList(result.info.authControlVO.legalUploadFileDomainNameList)
        authControl.legalDownloadFileDomainNameList = copyToMutableList(result.info.authControlVO.legalDownloadFileDomainNameList)
        authControl.legalRequestDomainNameList = copyToMutableList(result.info.authControlVO.legalRequestDomainNameList)
        authControl.staticResourceNameList = copyToMutableList(result.info.authControlVO.staticResourceNameList)
        authControl.authApiList = copyToMutableList(result.info.authControlVO.authApiList)
        authControl.routerList = copyToMutableList(result.info.authControlVO.routerList)
        authControl.legalWebviewDomainNameList = copyToMutableList(result.info.authControlVO.legalWebviewDomainNameList)
        miniAppInfo.authControlVO = authControl
        val ideInfoBean = MiniAppIDEInfoBean()
        ideInfoBean.ideVersion = 2
        ideInfoBean.langKey = result.langKey
        miniAppInfo.miniAppIDEInfoBean = ideInfoBean
        val functionalInfoBean = FunctionalInfoBean()
        functionalInfoBean.codeDownloadUrl = result.functionalUrl
        miniAppInfo.functionalInfoVO = functionalInfoBean
        // Widget info is added only for forced builds; the randomNumber is the current time in
        // milliseconds, so each build gets a different value.
        if (checkBuilder != null && true == checkBuilder!!.isForced) {
            val widgetInfo = MiniWidgetInfo()
            widgetInfo.randomNumber = System.currentTimeMillis().toString()
            widgetInfo.codeDownloadUrl = result.info.codeDownloadUrl
            miniAppInfo.widgetInfoVO = widgetInfo
        }
        return miniAppInfo
    }

    private fun checkPanelParams(result: GZLIDEMiniAppPackageBean): Boolean {
        // Non-panel packages skip every check below and go straight to the final true.
        if (result.isPanel) {
            val devId =
                Uri.parse(result.route).getQueryParameter("deviceId")
            // A missing or empty deviceId is not rejected; only a present id whose device is
            // offline stops the step.
            if (null != devId && devId.isNotEmpty() && !GZLWrapper.isDeviceOnline(devId)) {
                val msg = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_deviceId_not_exist)
                GZLLog.debug(IDEConstants.TAG, msg)
                if (null != callback) {
                    callback!!.onResult(GZLCheckResult(false, null, msg))
                }
                return false
            }
            val groupId =
                Uri.parse(result.route).getQueryParameter("groupId")
            // A groupId that is not a number turns into null through toLongOrNull before it
            // reaches isGroupActive.
            if (null != groupId && groupId.isNotEmpty() && !GZLWrapper.isGroupActive(
                    groupId.toLongOrNull()
                )
            ) {
                val msg = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_groupId_not_exist)
                callback!!.onResult(GZLCheckResult(false, msg))
                return false
            }
            checkBuilder?.miniApp?.setLaunchTime(groupId?.toLongOrNull())
            checkBuilder?.miniApp?.setAppType(3)
            // Product id and update time are looked up from the same devId and parsed groupId, and
            // either may be null.
            val entranceCode = GZLWrapper.getPanelProductId(devId, groupId?.toLongOrNull())
            val lastUpdateTime = GZLWrapper.getDeviceLastUpdateTime(devId, groupId?.toLongOrNull())
            checkBuilder?.entranceCode = entranceCode
            checkBuilder?.launchTime = lastUpdateTime
            val bundle = checkBuilder?.miniApp?.getLaunchBundle()
            // The entry path and "extraId" are set only when a deviceId exists; otherwise the
            // existing entry path stays.
            if (null != devId) {
                checkBuilder?.miniApp?.setEntryPath(devId)
                bundle?.putString("extraId", devId)
            }
            // devType 3 in the bundle matches the app type 3 set above.
            bundle?.putInt("devType", 3)
            bundle?.putString("productId", entranceCode)
            bundle?.putLong(
                "timestamp",
                lastUpdateTime
            )
            // Returns true once the launch bundle has been filled in, so this value can
            // tell a rejected panel from an accepted one.
            return true
        }
        return true
    }

    override fun onError(errorMsg: String) {
        // RPC failures are logged and forwarded with the RPC's own message as the failure text.
        GZLLog.debug(IDEConstants.TAG, errorMsg)
        if (null != callback) {
            callback!!.onResult(GZLCheckResult(false, errorMsg))
        }
    }

    companion object {
        /**
         * Takes the check instance as a parameter so that code running on another thread reaches
         * its builder and callback through that reference.
         */
        private fun downloadPackage(
            gzlMiniAppPackage: GZLMiniAppPackage,
            check: IdeaMiniAppResourceCheck,
            info: MiniAppInfo,
            result: GZLIDEMiniAppPackageBean
        ) {
            GZLLog.info(IDEConstants.TAG + " IdeaMiniAppResourceCheck", "=== download miniapp package ... ...")
            // Returns an integer result code that decides the branch in onDownloadFinished.
            val downloadR = gzlMiniAppPackage.downloadAndVerify(
                check.checkBuilder?.miniApp,
                info,
                true,
                0
            )
            // The code is handed back through ThreadPoolManager.post, so the follow-up runs as a
            // separate task and not inside the download worker.
            ThreadPoolManager.post(Runnable {
                onDownloadFinished(
                    downloadR,
                    check,
                    info,
                    result
                )
            })
        }

        /**
         * 处理下载结果，成功则继续下一步检查
         */
        private fun onDownloadFinished(
            downloadR: Int,
            check: IdeaMiniAppResourceCheck,
            info: MiniAppInfo,
            result: GZLIDEMiniAppPackageBean
        ) {
            // 90909090 为下载成功的返回码
            if (downloadR == 90909090) {
                // Only on this exact code are appInfo and the functional URL, as subChannel,
                // stored before the next check runs.
                check.checkBuilder?.appInfo = info
                check.checkBuilder?.subChannel = result.functionalUrl
                check.runNext(check.checkBuilder, check.callback)
            } else {
                // Any other code fails the step; the code also travels as the result's second
                // argument, e.g. code 5 gives "5" and "download package failed code=5".
                val msg = "download package failed code=$downloadR"
                GZLLog.debug(IDEConstants.TAG + " IdeaMiniAppResourceCheck", msg)
                if (null != check.callback) {
                    check.callback!!.onResult(
                        GZLCheckResult(
                            false,
                            downloadR.toString(),
                            msg
                        )
                    )
                }
            }
        }
    }
}
