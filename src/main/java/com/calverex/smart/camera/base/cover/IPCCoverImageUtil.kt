/*
 * Keeps an in-memory list of cover entries fetched from the server and decides, for each device,
 * whether its cover comes from a server URL or from a local file. onDeviceListChanged gathers the
 * current home's devices of category "sp" on a background executor and passes them to
 * getCoverImages. getCoverImages empties deviceCovers, requests the list, refills it on success
 * and reports true or false to every registered callback. getLatestCoverImage reads that list
 * under the same lock. isSupportCoverShow combines the ipc_cover_image pack flag with the server's
 * per-device coverState.
 */
package com.calverex.smart.camera.base.cover

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.ICameraResultCallback
import com.calverex.smart.camera.base.HomeDataManagerUtil
import com.calverex.smart.camera.base.bean.CoverConfigBean
import com.calverex.smart.camera.base.business.HBusiness
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean
import com.calverex.smart.ipc.station.business.CameraStationBusiness
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingpackconfig.PackConfig

import java.io.File
import unnamed.HomeDataListener
import java.util.concurrent.CopyOnWriteArrayList

object IPCCoverImageUtil {
    private const val TAG = "IPCCoverImageUtil"

    /**
     * Both business objects are lazy, so they are created on the first request that needs them.
     */
    private val panelBusiness: HBusiness by lazy {
        HBusiness ()
    }

    private val cameraStationBusiness: CameraStationBusiness by lazy {
        CameraStationBusiness()
    }
    /**
     * Plain ArrayList: it is cleared and refilled from a network callback and read in
     * getLatestCoverImage, always while holding its own lock.
     */
    private val deviceCovers: ArrayList<SubDeviceCoverBean> = ArrayList()


    private val homepageTriggerService: AbsHomepageTriggerService =
        MicroContext.getService(AbsHomepageTriggerService::class.java.name) as AbsHomepageTriggerService

    private val absDeviceService: AbsDeviceService =
        MicroContext.getService(AbsDeviceService::class.java.name) as AbsDeviceService

    /**
     * A copy-on-write list lets network callbacks iterate the callbacks while others register or
     * remove them, without a ConcurrentModificationException.
     */
    private val coverListener: CopyOnWriteArrayList<ICameraResultCallback<Boolean>> =
        CopyOnWriteArrayList()

    private val homeDevListener: HomeDataListener = object : HomeDataListener {
        // Passes null because onDeviceListChanged ignores its argument and rebuilds the id list
        // from the whole home.
        override fun onDevicesReady(activity: Activity) {
            onDeviceListChanged(null)
        }
    }

    private val onDeviceStatusListener = object : OnDeviceServiceListener {

        override fun onDeviceNameChanged(devId: String?, newName: String?) {
        }

        override fun onDeviceRemoved(devId: String?) {

        }

        override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
            L.i(TAG, "onDevicesAdd $devicesIds")
            // A null id list skips the refresh. Otherwise the ids are only logged, and the whole
            // home is rescanned.
            devicesIds?.let {
                onDeviceListChanged(it)
            }

        }

        override fun onGroupAdd(groupId: Long) {

        }

        override fun onGroupDissolved(groupId: Long) {

        }

        override fun onGroupNameChanged(groupId: Long, newName: String?) {

        }

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {

        }

        override fun onShareFamilyRemoved() {

        }

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {

        }


    }

    /**
     * 更新设备封面信息
     */
    fun getCoverImages(devIds: ArrayList<String>) {
        // Returning before the clear leaves the previous cache as it was, and no listener is
        // notified.
        if (devIds.isEmpty()) {
            return
        }
         // The ids are sent as one JSON array string, for example ["a","b"].
         val devlist = JSON.toJSONString(devIds)
        // The cache is cleared before the request, so until onSuccess arrives getLatestCoverImage
        // falls back to local files.
        synchronized(deviceCovers) { deviceCovers.clear() }
        cameraStationBusiness.requestCoverList(
            devlist,
            object : Business.ResultListener<ArrayList<SubDeviceCoverBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: java.util.ArrayList<SubDeviceCoverBean>?,
                    apiName: String?
                ) {
                    // After a failure the cache stays empty.
                    coverListener.forEach {
                        it.onResult(false)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: java.util.ArrayList<SubDeviceCoverBean>?,
                    apiName: String?
                ) {
                    // A null result leaves the cache empty, yet the listeners still receive true.
                    bizResult?.let {
                        synchronized(deviceCovers) { deviceCovers.addAll(it) }
                    }
                    coverListener.forEach {
                        it.onResult(true)
                    }
                }

            })
    }

    /**
     * Returns the server picUrl and key when a matching entry is newer than the local encrypted
     * file. Otherwise it returns the local encrypted file with the device key, or, if that file is
     * absent, the default file with an empty key.
     */
    fun getLatestCoverImage(devId: String, callback: CoverCallback) {

        val srcPath =
            IPCCameraUtils.getDeviceCoverDir(devId) + "encrypt_thing_camera.jpg"
        synchronized(deviceCovers) {
        if (deviceCovers.size > 0) {
            for (it in deviceCovers.indices) {
                if (devId == deviceCovers[it].devId) {
                    val latestTime = deviceCovers[it].time
                    val srcFile = File(srcPath)
                    //本地文件和server的比较，只要本地文件时间不小于server,则直接返回本地
                    if (srcFile.exists() && latestTime <= srcFile.lastModified() / 1000) {
                        // Only the first matching entry is checked. break leaves the loop and
                        // continues to the local-file branch below.
                        break
                    }
                    val picUrl = deviceCovers[it].picUrl
                    callback.onResult(picUrl, deviceCovers[it].encryption.key)
                    return
                }
            }
        }
        }
        val srcFile = File(srcPath)
        if (srcFile.exists() && srcFile.isFile) {
            // The current-millis suffix makes the string differ on each call, even though the file
            // path is unchanged.
            callback.onResult("${srcPath}_${System.currentTimeMillis()}", ImageEncryptionUtil.getEncryptKey(devId))
        } else {
            // This is the unencrypted default image, so the key passed back is empty.
            val png =
                IPCCameraUtils.getDeviceCoverDir(devId) + "thing_camera.jpg"
            callback.onResult(
                "${png}_${System.currentTimeMillis()}",
                ""
            )
        }

    }

    fun isSupportCoverShow(
        deviceId: String,
        context: Context?,
        listener: Business.ResultListener<Boolean>?
    ) {
        // A null context is only logged, and the request still runs because context is not used
        // further.
        if (context == null) {
            L.e(TAG, "context is Null")
        }

        // The flag is read before the request. Both outcomes reach the caller through onSuccess,
        // so listener.onFailure is never called here.
        val openCoverImageAbility = PackConfig.getBoolean("ipc_cover_image", false)
        L.i(TAG, "getSupportCoverAbility $openCoverImageAbility")
        panelBusiness.getSupportCoverAbility(deviceId, object : Business.ResultListener<ArrayList<CoverConfigBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CoverConfigBean>?, apiName: String?) {
                L.i(TAG, "getSupportCoverAbility fail ${bizResponse?.errorMsg}")
                listener?.onSuccess(bizResponse, false, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CoverConfigBean>?, apiName: String?) {
                L.i(TAG, "getSupportCoverAbility success ${JSON.toJSONString(bizResult)}")
                if (bizResult != null && bizResult.isNotEmpty()) {
                    bizResult.forEach {
                       if (it.devId.equals(deviceId)) {
                           // true only when the pack flag is on and the first entry with this
                           // devId has coverState 1.
                           listener?.onSuccess(bizResponse, openCoverImageAbility && it.coverState == 1, apiName)
                           return
                       }
                    }
                }
                // A null or empty result, or no entry for this device, gives false.
                listener?.onSuccess(bizResponse, false, apiName)
            }

        })
    }

    fun onDeviceListChanged(devIds: MutableList<String>?) {
        L.i(TAG, "onDeviceListChanged $devIds")
        val openCoverImageAbility = PackConfig.getBoolean("ipc_cover_image", false)
        // With the flag off, there is no background scan, no request and no listener notification.
        if (!openCoverImageAbility) {
            return
        }
        ThreadEnv.executor().execute(Runnable {
            val dev_ids = kotlin.collections.ArrayList<String>()
            // A null home bean leaves dev_ids empty, so getCoverImages returns at once.
            val homeId = FamilyManagerUtils.getCurrentHomeId()
            val homeBean =
                HomeDataManagerUtil.getDataInstance()
                    ?.getHomeBean(homeId)
            L.i(
                TAG,
                "list changed"
            )
            homeBean?.deviceList?.forEach {
                // Only devices whose product category is exactly "sp" are requested.
                if (TextUtils.equals(it.productBean.category, "sp")) {
                    dev_ids.add(it.devId)
                }
            }
            getCoverImages(dev_ids)
        })
    }

    /**
     * The singleton keeps strong references to callbacks until removeCoversListener is called.
     */
    fun registerCoversListener(callback: ICameraResultCallback<Boolean>) {
        //避免重复注册
        coverListener.addIfAbsent(callback)
    }

    fun removeCoversListener(callback: ICameraResultCallback<Boolean>) {
        // Removing a callback that was never registered has no effect.
        coverListener.remove(callback)
    }

    @Deprecated("use getCoverImages instead")
    fun registerDevicesListener() {
    }

    fun removeDevicesListener() {
    }




}
