/*
 * Drives a detail screen for one device-share recipient. It reads the recipient bean, device id
 * and resource type from the launching Activity's intent and hands display values and actions to
 * IDevShareDetailView. Changing the validity period or removing the share calls remote services.
 * On success it updates the local bean, posts an event on ThingSdk's event bus and notifies the
 * view. Whether the share-permission control appears depends on a product config flag fetched by
 * checkSharePermission combined with hasSharePermission.
 */
package com.calverex.smart.sharedevice.presenter

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.common.DeviceCommonManager
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingDeviceSharePlugin
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService
import com.calverex.smart.sharedevice.message.SharedRemoveEvent
import com.calverex.smart.sharedevice.message.SharedUpdateEvent
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper
import com.calverex.smart.sharedevice.utils.TimeUtil
import com.calverex.smart.sharedevice.view.IDevShareDetailView
import com.calverex.smart.fenrira_device_detail.api.IPluginDeviceDetailCustomConfigService

/**
 * @name DevShareDetailPresenter
 */
class DevShareDetailPresenter(private val activity: Activity, val view: IDevShareDetailView) : BasePresenter() {
    /**
     * Non-null cast, so a missing "user_info" extra throws during construction, as does the !! on
     * a missing "dev_id".
     */
    val shareUserInfo = activity.intent.getSerializableExtra("user_info") as SharedUserInfoExtBean
    val devId = activity.intent.getStringExtra("dev_id")!!
    /**
     * Defaults to 1 when the extra is absent and is passed unchanged to modifyShareTime.
     */
    private val resType = activity.intent.getIntExtra("res_type", 1)

    /**
     * Looked up once on first use and may stay null if no such service is registered.
     */
    private val iPluginCustomConfig by lazy {
        MicroServiceManager.getInstance().findService(IPluginDeviceDetailCustomConfigService::class.java.name) as IPluginDeviceDetailCustomConfigService?
    }
    private val absDevBaseInfoService by lazy {
        MicroServiceManager.getInstance().findService(AbsDevBaseInfoService::class.java.name) as AbsDevBaseInfoService?
    }

    /**
     * A getter rather than a stored value, so the plugin is resolved on each call. When it is
     * null, disableShare does nothing.
     */
    private val homeDeviceShare get() = PluginManager.service(IThingDeviceSharePlugin::class.java)?.shareInstance

    /**
     * Mode 0 means permanent with endTime 0. Mode 1 means it expires at the millisecond value
     * TimeUtil builds from the given year, month and day.
     */
    fun updateShareValidity(isForever: Boolean, year: Int, month: Int, day: Int) {
        var shareMode = 0
        var endTime = 0L
        if (isForever) {
            shareMode = 0
            endTime = 0L
        } else {
            shareMode = 1
            endTime = TimeUtil.toTimeMillis(year, month, day)
            // A past date is rejected locally with an error tip, and no request is sent.
            if (endTime < TimeUtil.getCurrentTimeMillis()) {
                view.showErrorTip(activity.getString(R.string.share_time_invalid))
                return
            }
        }
        val service = MicroContext.getService(AbsDeviceShareUseCaseService::class.java.name) as AbsDeviceShareUseCaseService?
                ?: return
        service.useCase.modifyShareTime(shareUserInfo.id, devId, resType, shareMode, endTime, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                view.showErrorTip(error)
            }

            override fun onSuccess() {
                // The bean is changed only after the server accepts, so isForever and expireDate
                // then reflect the new period.
                shareUserInfo.shareMode = shareMode
                shareUserInfo.endTime = endTime
                view.onShareTimeUpdated()
                ThingSdk.getEventBus().post(SharedUpdateEvent(shareUserInfo.id, shareMode, endTime))
            }
        })
    }

    val headPic: String
        get() = shareUserInfo.headPic

    fun hasSharePermission(): Boolean {
        // The custom config's enabled flag decides only when it reports itself visible. Otherwise
        // the base-info service decides, and an absent service yields false.
        return if (iPluginCustomConfig?.isCustomVisible == true) {
            iPluginCustomConfig?.isCustomEnabled ?: false
        } else {
            absDevBaseInfoService?.isPositionSupported ?: false
        }
    }

    val memberName: String
        get() {
            // Falls back to username when no member name is set.
            var name = shareUserInfo.memberName
            if (name == null) {
                name = shareUserInfo.username
            }
            return name
        }

    val expireDate: String
        get() {
            val endTime = shareUserInfo.endTime
            val s = TimeUtil.numberToDate(endTime.toLong())
            // Dashes in the formatted date become dots for display.
            return s.replace("-", ".")
        }

    val isForever: Boolean
        get() = shareUserInfo.shareMode == 0

    fun checkSharePermission() {
        // Returns without touching the view if the plugin, the cached device or its productId is
        // missing.
        val plugin = PluginManager.service(IThingDevicePlugin::class.java) ?: return
        val dev = plugin.devListCacheManager.getDev(devId) ?: return
        if (dev.productId == null) {
            return
        }
        val commonManager = DeviceCommonManager()
        // The single product id is sent as a JSON array, scoped to the recipient's gid.
        commonManager.getProductConfig(JSON.toJSONString(
            mutableListOf<String?>().apply {
                add(dev.productId)
            }), shareUserInfo.gid, object : Business.ResultListener<ArrayList<ProductRefBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, productRefBeans: ArrayList<ProductRefBean>?, apiName: String?) {
                // The control is hidden first. It is shown only when the first product's
                // configMetas maps "device_share_permission" to the string "1" and
                // hasSharePermission is true. A non-string or different value keeps it hidden.
                view.showSharePermission(false)
                if (productRefBeans?.isNotEmpty() == true) {
                    val configMetas = productRefBeans[0].configMetas
                    if (configMetas != null && configMetas!!.containsKey("device_share_permission")) {
                        val o = configMetas!!["device_share_permission"]
                        val it = o as? String
                        view.showSharePermission(it != null && TextUtils.equals(it, "1") && hasSharePermission())
                    }
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, productRefBeans: ArrayList<ProductRefBean>?, apiName: String?) {
                // On failure the error message is logged and the control stays hidden.
                L.e("DevShareDetail", "get product Info fail: " + bizResponse?.errorMsg)
                view.showSharePermission(false)
            }
        })
    }

    fun disableShare() {
        homeDeviceShare?.disableDevShare(
                devId
                , shareUserInfo.id
                , object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                view.showErrorTip(error)
            }

            override fun onSuccess() {
                // The device's cached share data is cleared and a removal event is posted with the
                // recipient id before the screen closes.
                DeviceShareDataHelper.removeShareCache(devId)
                ThingSdk.getEventBus().post(SharedRemoveEvent(1, shareUserInfo.id))
                view.finish()
            }
        })
    }
}
