/*
 * Runs SIG mesh sub-device activation through the SDK's blue mesh activator and reports the
 * results to the listener returned by builder.n(). d() checks the builder and turns the scanned
 * beans into mesh search beans. It then sizes a timeout, builds the activator with a result
 * listener, stores it in blueMeshActivator and starts it. a() appends devices found later to that
 * stored activator, and stop() halts it and releases the base state. Because a() and stop() use
 * only the field, they do something only after d() has created an activator.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.b
import com.calverex.smart.activator.core.kit.utils.d
import com.calverex.smart.activator.core.kit.utils.f
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingSigMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean

class SigMeshSubActive : BaseDeviceActive(), IDeviceActiveResumeExt {
    /**
     * Null until d() runs. It is also read by the "103" error branch, which stops the whole run.
     */
    private var blueMeshActivator: IThingBlueMeshActivator? = null

    /**
     * Looks up each scan bean's discovered data and parses its data string into a
     * SigMeshSearchDeviceBean. Entries with no discovered data, or whose parse yields null, are
     * skipped, so the result keeps input order but may be shorter.
     */
    private fun toSigMeshSearchBeans(
        beanList: List<ThingActivatorScanDeviceBean>
    ): List<SearchDeviceBean> {
        val list = mutableListOf<SearchDeviceBean>()
        beanList.forEach {
            val discoverDevice = DiscoverDeviceDataManager.instance.getDiscoverDeviceData(it) ?: return@forEach
            val scanDeviceBean = discoverDevice.scanDeviceBean
            val searchDeviceBean: SigMeshSearchDeviceBean =
                JSON.parseObject(scanDeviceBean?.data, SigMeshSearchDeviceBean::class.java) ?: return@forEach
            list.add(searchDeviceBean)
        }
        return list
    }

    /**
     * Resume path: adds newly found devices to the activation already running. If d() has not
     * created an activator yet, the safe call drops the converted list.
     */
    override fun a(builder: ThingResumeActiveBuilder) {
        if (builder.discoverDeviceList.isNullOrEmpty()) {
            d(
                "sigmesh sub " + "resumeActive builder.discoverDeviceList is null or empty!!!"
            )
            return
        }
        val discoverDeviceList = builder.discoverDeviceList as List<ThingActivatorScanDeviceBean>
        val searchDeviceBeanList = toSigMeshSearchBeans(discoverDeviceList)
        f("resumeActive searchDeviceBeanList = " + searchDeviceBeanList)
        //更新blueMeshActivator
        blueMeshActivator?.append(searchDeviceBeanList)
    }

    override fun c(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // Wi-Fi lists do not apply to mesh sub-devices, so this only logs and never invokes the
        // callback.
        d("sigmesh sub active dont have requestWifiList method !!!")
    }

    /**
     * Starts activation. It needs non-empty meshSearchBeans and a non-null x(), which becomes the
     * activator's SIG mesh bean.
     */
    override fun d(builder: ThingDeviceActiveBuilder) {
        //1.校验参数
        if (builder.meshSearchBeans.isNullOrEmpty() || builder.x() == null) {
            // Fails fast with INVALID_PARAMETER and an empty message, and no activator is created.
            builder.n().c(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SIGMESH_SUB
                )
            )
            return
        }
        //2.组装参数
        val discoverDeviceList = builder.meshSearchBeans as List<ThingActivatorScanDeviceBean>
        val searchDeviceBeanList = toSigMeshSearchBeans(discoverDeviceList)
        b("mSigmeshSubList =  " + searchDeviceBeanList)

        // Allows 100, plus 30 for each device beyond three. For example, 2 devices give 100 and 5
        // give 100 + 2 × 30 = 160. The count uses the raw input size, so beans skipped during
        // conversion still add time.
        val newTimeOut = if (builder.meshSearchBeans.size > 3) {
            100 + (builder.meshSearchBeans.size - 3) * 30
        } else {
            100
        }
        val activatorBuilder = ThingSigMeshActivatorBuilder()
            .setSearchDeviceBeans(searchDeviceBeanList)
            .setSigMeshBean(builder.x())
            .setTimeOut(newTimeOut)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    printLog("onSuccess: deviceBean = " + deviceBean.name)
                    // Reports the device bean under its own mac, not the mac the SDK callback
                    // passed in.
                    builder.n().onActiveSuccess(
                        DeviceBeanMapper.map(
                            deviceBean, deviceBean.mac
                        )
                    )
                }

                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    this@SigMeshSubActive.printErrorLog("onActiveError: mac = $mac,code = $errorCode" + "  msg = $errorMsg" + " ")
                    // A device-limit error, with or without the CloudError_ prefix, is reported as
                    // a limit bean through builder.n().d() instead of as a normal error. If
                    // errorMsg parses to null, nothing is reported, but the method still returns.
                    if (isErrorCode(
                            "13019", errorCode
                        ) || isErrorCode(
                            "CloudError_13019", errorCode
                        )
                    ) {
                        val limitBean = JSON.parseObject(
                            errorMsg, ThingDeviceActiveLimitBean::class.java
                        )
                        limitBean?.let {
                            limitBean.mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
                            builder.n().d(limitBean)
                        }
                        return
                    }

                    val deviceActiveErrorBean = ThingDeviceActiveErrorBean()
                    // Normalises the mac into the error id, e.g. "AA:BB:CC" becomes "aabbcc".
                    var macTemp = mac.replace(":", "").lowercase()
                    deviceActiveErrorBean.id = macTemp
                    deviceActiveErrorBean.errMsg = errorMsg
                    deviceActiveErrorBean.mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
                    when (errorCode) {
                        "103" -> {
                            // Code "103" ends the whole activation and maps to
                            // BUSINESS_NETWORK_ERROR. This branch is reported even when mac is
                            // empty.
                            blueMeshActivator?.stopActivator()
                            deviceActiveErrorBean.errCode =
                                ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                        }

                        else -> {
                            // For any other code, an error with an empty mac is dropped without a
                            // report.
                            if (TextUtils.isEmpty(mac)) {
                                return
                            }
                            when (errorCode) {
                                "20019" -> {
                                    // "20019" is reported as a retryable mesh failure with
                                    // canRetry set. Every other code is passed through unchanged.
                                    deviceActiveErrorBean.errCode =
                                        ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                    deviceActiveErrorBean.canRetry = true
                                }

                                else -> {
                                    deviceActiveErrorBean.errCode = errorCode
                                }
                            }
                        }
                    }
                    builder.n().c(deviceActiveErrorBean)
                }

                override fun onFinish() {
                    // Finish is forwarded only when the listener also implements the mesh listener
                    // interface; otherwise it is ignored.
                    if (builder.n() is IThingMeshDeviceActiveListener) {
                        (builder.n() as IThingMeshDeviceActiveListener)
                            .onFinish()
                        return
                    }
                }
            })
        // Stored so that a(), stop() and the "103" branch can reach the running activator.
        blueMeshActivator = ThingActivatorDeviceCoreKit.getBlueMeshConfig()
            .newSigActivator(activatorBuilder)
        blueMeshActivator?.startActivator()
        b(" sdk startActivator ---- ")
    }

    override fun stop() {
        printLog("stop")
        // Stops the SDK activator before release(); this is a no-op if d() never ran.
        blueMeshActivator?.stopActivator()
        release()
    }
}
