/*
 * Runs a sub-device search under a gateway and feeds the results to the view. It starts an
 * activation in sub-device mode, and each newly activated device or over-limit entry becomes a
 * scan config that the view shows at a random screen spot that does not overlap the others. The
 * activation listener skips ids it has already seen, records each bean in deviceList or limitList,
 * and restarts an inactivity timer. In re-scan mode, when that timer lapses after a device has
 * been found, the view is asked to retry. stopScan, which onDestroy also calls, stops both the
 * activation and the timer.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.utils.CacheUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getStringById
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.WidgetUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

class SubDeviceConfigSearchPresenter(private val mView: Contract.View, private val mContext: Context, private val reScan: Boolean, private val timeOut: Long) : BasePresenter(),
    Contract.Presenter {
    /**
     * Set only by getDevicePidSupport, and only ever to true; an empty result or an error leaves
     * it unchanged.
     */
    var hasSupportedDevice = false
    private var activeManager: IThingActiveManager? = null
    private var familyService: AbsFamilyService? = null
    private var timeoutDisposable: Disposable? = null
    private var foundDevice = false
    private val tag = "SubDeviceConfigSearchPresenter"
    /**
     * Holds one entry per config passed to addConfig, in the order they were added, including null
     * entries when no slot was found, so its size counts every placed config.
     */
    private val rects: MutableList<Rect?> = ArrayList<Rect?>()
    /**
     * Keyed by device id for activated devices and by uuid for limit entries, so a repeated
     * callback for the same id adds nothing.
     */
    private val deviceConfigMap = HashMap<String, DeviceScanConfigBean>()
    /**
     * Built with the handler inherited from BasePresenter.
     */
    private var model: Contract.Model = SubDeviceConfigSearchModel(mContext, mHandler)
    val deviceList: MutableList<DeviceBean> = ArrayList<DeviceBean>()
    val limitList: MutableList<ThingDeviceActiveLimitBean> = ArrayList<ThingDeviceActiveLimitBean>()
    /**
     * Null slots are ignored, so configs that got no position never block later ones.
     */
    private fun intersectsExisting(rec: Rect): Boolean {
        for (rect in rects) {
            if (rect != null && rec.intersect(rect)) {
                return true
            }
        }
        return false
    }

    private fun addConfig(bean: DeviceScanConfigBean) {
        // The slot is recorded even when it is null, which advances the count passed to the view.
        val rec = findFreeRect()
        rects.add(rec)
        mView.addDeviceConfig(bean, rec, rects.size)
    }

    /**
     * 刷新超时器
     */
    private fun startTimeout() {
        // Only runs in re-scan mode. Any running timer is cancelled and a new one is started.
        if (!reScan) {
            return
        }
        cancelTimeout()
        // Runs on a background scheduler and delivers on the main thread, so the view callbacks in
        // onComplete run on the UI thread.
        Observable.timer(115, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {

                override fun onSubscribe(d: Disposable) {
                    // Keeping the disposable lets cancelTimeout and later restarts cancel this
                    // timer before it fires.
                    timeoutDisposable = d
                }

                override fun onNext(aLong: Long) {

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // A lapse after at least one find asks the view to retry. If nothing was
                    // found, the timer is simply dropped here, and onActiveError reports the
                    // timeout instead.
                    if (foundDevice) {
                        mView.onRetry()
                    } else {
                        cancelTimeout()
                    }
                }
            })

    }

    /**
     * 取消超时器
     */
    private fun cancelTimeout() {
        // Only disposes a timer that is still live. The field keeps the old reference, and that is
        // harmless because isDisposed is checked first.
        timeoutDisposable?.run {
            if (!isDisposed) {
                timeoutDisposable!!.dispose()
            }
        }
    }

    private fun updateFoundCount(count: Int) {
        // Shows the size of deviceConfigMap, which includes limit entries as well as activated
        // devices.
        mView.showFoundCount(deviceConfigMap.size)
    }

    /**
     * Redraws random slots while one overlaps an existing slot, for a bounded number of draws. A
     * null slot ends the loop and is passed to the view as is.
     */
    private fun findFreeRect(): Rect? {
        var rec = randomRect
        var attempts = 0
        while (rec != null && intersectsExisting(rec)) {
            // The limit of 100 draws stops the loop from spinning when the free area is too
            // crowded to fit another slot.
            if (++attempts >= 100) {
                return null
            }
            rec = randomRect
        }
        return rec
    }

    private val randomRect: Rect?
        get() {
            val context = mContext
            if (context is Activity) {
                // At most 8 slots are placed. From then on every config gets a null slot, and so
                // does any context that is not an Activity.
                if (rects.size < 8) {
                    // Keeps the 60 dp wide slot on screen. For example, with a 1080 px wide screen
                    // and a 60 dp width of 180 px, l falls in 0..899, so the right edge is at most
                    // 1079.
                    val l = SecureRandom().nextInt(WidgetUtils.getScreenWidth(context) - CacheUtil.dp2px(context, 60f))
                    // Top edge is random within a 214 dp band. The slot is 86 dp tall, so it can
                    // reach at most 300 dp down.
                    val t = SecureRandom().nextInt(CacheUtil.dp2px(context, 214f))
                    return Rect(l, t, l + CacheUtil.dp2px(context, 60f), t + CacheUtil.dp2px(context, 86f))
                }
            }
            return null
        }


    /**
     * 获取家庭下房间数量
     */
    fun getRoomCount(): Int {
        // The service is looked up on every call. A missing service, home or room list yields 0.
        familyService = MicroContext.getServiceManager()
            .findServiceByInterface<AbsFamilyService?>(AbsFamilyService::class.java.name)

        val homeBean = familyService?.currentHome
        val rooms = homeBean?.rooms
        return rooms?.size ?: 0
    }

    /**
     * 子设备搜索配网
     */
    @SuppressLint("JavaChineseString")
    override fun startScanGWSubDevice(gatewayId: String) {
        // Combines the gateway id, the timeout from the constructor and the current home id with
        // sub-device mode.
        val builder = ThingDeviceActiveBuilder()
            .setGwId(gatewayId)
            .setTimeOut(timeOut)
            .setHomeId(SDKOperateManager.getCurrentHomeId())
            .setActiveMode(ThingDeviceActiveModeEnum.SUB)
            .setListener(object : IThingDeviceActiveListener {
                override fun onDevFound(devId: String) {

                }

                override fun onDevRemoved(devId: String) {

                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // An empty error code is ignored.
                    if (errorBean.errCode.isNotEmpty()) {
                        val errCode = errorBean.errCode
                        // Over-limit is terminal, so the dialog replaces any retry and the timer
                        // is stopped.
                        if (errCode == ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                            mView.showErrorDialog(getStringById(R.string.sub_device_over_limit))
                            cancelTimeout()
                        } else if (!foundDevice) {
                            mView.onTimeout()
                        } else {
                            startTimeout()
                        }

                    }
                }

                override fun onLimit(limitBean: ThingDeviceActiveLimitBean) {
                    // Limit entries are stored in limitList rather than deviceList, but they still
                    // take a slot and count as found.
                    if (!deviceConfigMap.containsKey(limitBean.uuid)) {
                        limitList.add(limitBean)
                        deviceConfigMap[limitBean.uuid] = DeviceScanConfigBean().apply {
                            deviceType = 8
                            deviceConfigId = limitBean.uuid
                            deviceConfigName = limitBean.name
                            deviceConfigIcon = limitBean.iconUrl
                            addConfig(this)
                        }
                        foundDevice = true
                        startTimeout()
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    L.i(tag, "onActiveSuccess: ${deviceBean.devId}")
                    val devId = deviceBean.devId
                    // Duplicate success callbacks for the same devId are dropped before any view
                    // update.
                    if (!deviceConfigMap.containsKey(devId)) {
                        deviceConfigMap[devId] = DeviceScanConfigBean().apply {
                            deviceType = 8
                            deviceConfigId = deviceBean.devId
                            deviceConfigName = deviceBean.name
                            deviceConfigIcon = deviceBean.iconUrl
                            this.deviceBean = deviceBean
                            addConfig(this)
                        }
                        updateFoundCount(deviceConfigMap.size)
                        foundDevice = true
                        startTimeout()
                        deviceList.add(deviceBean)
                    }
                }
            })
        // A new manager is created for every scan, and stopScan stops only the most recent one.
        activeManager = ThingActivatorCoreKit.getActiveManager().createActiveManager()
        activeManager?.startActive(builder)
        // Arms the timer right away, so a scan that finds nothing can still lapse in re-scan mode.
        startTimeout()
    }

    override fun stopScan() {
        activeManager?.stopActive()
        cancelTimeout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown, so no activation or timer outlives the presenter.
        stopScan()
    }

    /**
     * 获取设备支持信息
     */
    fun getDevicePidSupport(gatewayId: String) {
        model.getDevicePidSupport(gatewayId, object : IThingResultCallback<ArrayList<DeviceSupportBean>> {
            override fun onSuccess(result: ArrayList<DeviceSupportBean>?) {
                if (!result.isNullOrEmpty()) {
                    for (bean in result) {
                        // A single supported entry is enough to set the flag. Entries with a null
                        // support value count as unsupported.
                        if (bean.support == true) {
                            hasSupportedDevice = true
                        }
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
    }

    companion object
}
