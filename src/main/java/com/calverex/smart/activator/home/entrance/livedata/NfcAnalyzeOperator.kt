/*
 * Reads an NFC tag from an intent, resolves its content through ScanBusiness, and starts
 * direct-connection activation from the returned action data. The outcome is reported as a Boolean
 * on liveData. handleNfcIntent is the entry point. It first checks login, then the NFC manager
 * reads the tag and calls nfcDataListener. The scan request's callback goes to handleScanBean and
 * then startDirectActivation, whose listener posts the final result. Plugin and service lookups
 * are lazy, so each is resolved once on first use.
 */
package com.calverex.smart.activator.home.entrance.livedata

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logD
import com.calverex.smart.activator.core.kit.utils.logE
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.home.entrance.bean.ScanActionDataBean
import com.calverex.smart.activator.home.entrance.bean.ScanBean
import com.calverex.smart.activator.home.entrance.business.ScanBusiness
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.api.nfc.INfcDataListener
import com.calverex.smart.sdk.api.nfc.IThingNfcManager
import com.calverex.smart.sdk.api.nfc.NfcData
import com.calverex.smart.sdk.bean.DeviceBean

class NfcAnalyzeOperator(context: Context) {

    /**
     * Stored exactly as passed. It is used for the NFC manager lookup and login, and it is cast to
     * Activity when a panel is opened.
     */
    private val appContext = context

    private val TAG = "NfcAnalyzeOperator"

    /**
     * Kotlin lazy caches whatever the lookup returns, including null, so a missing plugin is never
     * looked up again for this instance.
     */
    private val thingDevicePlugin: Lazy<IThingDevicePlugin?> = lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    private val absPanelCaller: Lazy<AbsPanelCallerService?> = lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(
            AbsPanelCallerService::class.java.name
        )
    }

    private val scanBusiness = ScanBusiness()

    /**
     * The first access also resolves thingDevicePlugin. It stays null if that plugin is absent.
     */
    private val nfcManager: Lazy<IThingNfcManager?> = lazy {
        getThingDevicePlugin()?.getNfcManager(appContext)
    }

    /**
     * false is posted for every failure. true is posted when activation succeeds or when login is
     * started instead. postValue allows posting from any thread, but observers see only the latest
     * of several quick posts.
     */
    private val resultLiveData = MutableLiveData<Boolean>()
    val liveData: LiveData<Boolean> = resultLiveData

    private val panelCaller: AbsPanelCallerService?
        get() = absPanelCaller.value

    private val nfcManager2: IThingNfcManager?
        get() = nfcManager.value

    private fun getThingDevicePlugin(): IThingDevicePlugin? {
        return thingDevicePlugin.value
    }

    /**
     * actionData is serialized to JSON and parsed again, which turns whatever shape it has into
     * the typed ScanActionDataBean.
     */
    private fun handleScanBean(bizResult: ScanBean) {
        val jsonObject: ScanActionDataBean = JSON.parseObject<ScanActionDataBean>(
            JSON.toJSONString(
                bizResult.actionData
            ), ScanActionDataBean::class.java
        )
        val uuid = jsonObject.uuid
        val pin = jsonObject.pin
        val hotspotName = jsonObject.hotspotName
        logI("handleScanBean: uuid = $uuid ", TAG)
        startDirectActivation(uuid, pin, hotspotName)
    }
    /**
     * Extension params are set only when pin is non-empty. For example, pin "1234" with no hotspot
     * name gives {pin=1234, hotspotName=null}. A null or empty pin adds no params.
     */
    private fun startDirectActivation(uuid: String, pin: String?, hotspotName: String?) {
        val builder = ThingDeviceActiveBuilder()
        if (!TextUtils.isEmpty(pin)) {
            val bleConfig: MutableMap<String, String?> = LinkedHashMap()
            bleConfig["pin"] = pin
            bleConfig["hotspotName"] = hotspotName
            builder.setExtParams(bleConfig.toMap())
        }
        builder.setActiveMode(ThingDeviceActiveModeEnum.DIRECT_CONNECTION)
            .setFrom("homeGroup")
            .setUuid(uuid)
            .setHomeId(SDKOperateManager.getCurrentHomeId())
            .setListener(object : IThingDeviceActiveListener {
                // These intermediate callbacks post nothing. Only onActiveError, onActiveLimit and
                // onActiveSuccess write to resultLiveData.
                override fun onGatewayActiveSuccess(devId: String) {
                }

                override fun onAddDeviceSuccess(devId: String) {
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    resultLiveData.postValue(false)
                }

                override fun onActiveLimit(limitBean: ThingDeviceActiveLimitBean) {
                    resultLiveData.postValue(false)
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logD("onActiveSuccess : deviceBean : ${deviceBean.devId}")
                    // The cast runs only when a panel caller service was found, so in that case
                    // the constructor's context must be an Activity or a ClassCastException is
                    // thrown.
                    panelCaller?.goPanel(appContext as Activity, deviceBean)
                    val handler = Handler(Looper.getMainLooper())
                    // Observers receive true 2000 ms after the panel is requested, not
                    // immediately.
                    handler.postDelayed(Runnable {
                        resultLiveData.postValue(true)
                    }, 2000)
                }
            })
        // Each call creates a new activator, and the listener above is attached through the
        // builder.
        ThingActivatorCoreKit.getActiveManager().newActivator().startActive(builder)
    }

    /**
     * A null intent, or a missing NFC manager, ends here with nothing posted, so observers get no
     * result for that attempt.
     */
    private fun tryHandleNfcData(intent: Intent?) {
        logD("tryHandleNfcData : nfcManager =$nfcManager2")
        if (intent != null) {
            nfcManager2?.readNfcData(intent, nfcDataListener)
        }
    }

    /**
     * This property is initialized at construction, so it already exists when tryHandleNfcData
     * first passes it to readNfcData.
     */
    private val nfcDataListener: INfcDataListener = object : INfcDataListener {
        override fun onError(errorCode: Int, errorMessage: String?, data: Any?) {
            logE("onNfcError : $errorCode , $errorMessage", TAG)
            resultLiveData.postValue(false)
        }

        override fun onNfcData(data: NfcData?) {
            if (data != null) {
                logI("onNfcData : ${data.actionType} , ${data.subType} , ${data.content}", TAG)
                // Only tags with actionType 0 and subType 0 are handled. Other types and null data
                // return without posting anything.
                if (data.actionType == 0 && data.subType == 0) {
                    val content = data.content
                    if (content == null || content.isEmpty()) {
                        resultLiveData.postValue(false)
                    } else {
                        // The non-empty tag content is sent as the scan request. Both failure
                        // paths below post false.
                        scanBusiness.requestScanResult(content, object : Business.ResultListener<ScanBean> {
                            override fun onFailure(
                                bizResponse: BusinessResponse?, bizResult: ScanBean?, apiName: String?
                            ) {
                                resultLiveData.postValue(false)
                            }

                            override fun onSuccess(
                                bizResponse: BusinessResponse?, bizResult: ScanBean?, apiName: String?
                            ) {
                                // A null result or an empty actionName counts as failure. No
                                // specific actionName value is checked before activation.
                                if (bizResult == null) {
                                    resultLiveData.postValue(false)
                                } else if (bizResult.actionName.isNullOrEmpty()) {
                                    resultLiveData.postValue(false)
                                } else {
                                    logD("name : ${bizResult.actionName} , ${bizResult.actionData}")
                                    handleScanBean(bizResult)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * When the user plugin is missing, the login check is skipped and the tag is read. When the
     * user is logged out, login is started, true is posted and the tag is not read.
     */
    fun handleNfcIntent(intent: Intent?) {
        val userInstance: IThingUserPlugin? =
            PluginManager.service<IThingUserPlugin?>(IThingUserPlugin::class.java)
        if (userInstance != null && !userInstance.userInstance.isLogin) {
            logI("is logout", TAG)
            val absLoginEventService: AbsLoginEventService = MicroContext.findServiceByInterface<AbsLoginEventService>(AbsLoginEventService::class.java.name)
            absLoginEventService.startLogin(appContext, false)
            resultLiveData.postValue(true)
            return
        }
        tryHandleNfcData(intent)
    }
}
