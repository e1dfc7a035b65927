/*
 * Base for the activation use cases: it ties each one to an interceptor chain and keeps dedup
 * caches for one run. attachRequest stores the request and starts activation with its builder, and
 * subclasses call releaseRequest when finished so that request goes on through proceed.
 * addLimitBean and addDeviceBean return true only the first time a key appears, which lets
 * subclasses report each device once until clearCaches. checkErrorBean and createErrorBean build
 * the error beans sent to listeners.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.active.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.chains.AbsInterceptor
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.DeviceBean

internal abstract class BaseActiveUseCase : AbsInterceptor(), IDeviceActiveUseCase {
    /**
     * 激活失败的设备
     */
    private val activeLimitBeans: HashMap<String, ThingDeviceActiveLimitBean>

    /**
     * 激活成功的设备
     */
    private val deviceBeans: HashMap<String, DeviceBean>

    /**
     * attachRequest sets this and nothing clears it; releaseRequest does nothing while it is null.
     */
    private var currentRequest: IRequest? = null

    /**
     * By default the id is null and canRetry is false.
     */
    fun checkErrorBean(
        errCode:String?,
        errMsg:String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false,
    ) : ThingDeviceActiveErrorBean {
        val errorBean = ThingDeviceActiveErrorBean()
        errorBean.setErrCode(errCode)
        errorBean.setErrMsg(errMsg)
        errorBean.setMode(mode)
        errorBean.setId(uuid)
        errorBean.setCanRetry(canRetry)
        return errorBean
    }

    /**
     * Same as checkErrorBean, plus the wifi-error flag, which is false by default.
     */
    fun createErrorBean(
        errCode: String?,
        errMsg: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false,
        isWifiError: Boolean = false,
    ) = checkErrorBean(errCode, errMsg, mode, uuid, canRetry).apply { setWifiError(isWifiError) }

    override fun attachRequest(request: IRequest) {
        currentRequest = request
        startActive(request.activeBuilder())
    }

    /**
     * The subclass stop runs first, so its releaseRequest comes before release.
     */
    override fun destroy() {
        stop()
        release()
    }

    fun addLimitBean(limitBean: ThingDeviceActiveLimitBean): Boolean {
        // The key is uuid when non-empty, else id; uuid "" with id "d1" gives key "d1", while both
        // empty returns false and stores nothing.
        val key = if (TextUtils.isEmpty(limitBean.getUuid())) limitBean.getId().orEmpty()
                  else limitBean.getUuid().orEmpty()

        if (TextUtils.isEmpty(key)) {
            return false
        }

        if (activeLimitBeans.containsKey(key)) {
            return false
        }

        activeLimitBeans[key] = limitBean
        return true
    }

    /**
     * A second bean with the same devId returns false and the first stored bean is kept.
     */
    fun addDeviceBean(deviceBean: DeviceBean): Boolean {
        if (deviceBeans.containsKey(deviceBean.devId)) {
            return false
        }

        deviceBeans[deviceBean.devId] = deviceBean
        return true
    }

    init {
        activeLimitBeans = HashMap<String, ThingDeviceActiveLimitBean>()
        deviceBeans = HashMap<String, DeviceBean>()
    }

    /**
     * Leaves currentRequest as it is.
     */
    fun clearCaches() {
        activeLimitBeans.clear()
        deviceBeans.clear()
    }

    fun releaseRequest() {
        currentRequest?.let { proceed(it) }
    }
}
