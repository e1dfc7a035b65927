/*
 * Tags device and group list items as hidden or shown by matching their ids against the current
 * home's list of hidden devices and groups. run() reads the current home id and queries that list
 * asynchronously; the callback replaces the shared devices list and asks the cache updater to
 * refresh. setItems first reloads the list from the home data manager's cache and then tags every
 * item, while setItem tags one item against whatever list is currently held. The repository adds
 * itself to the config's minor data repository provider on create and removes itself on destroy.
 */
package com.calverex.smart.device.list.initializer.minorrepo

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import java.util.concurrent.CopyOnWriteArrayList

class DevGroupHideTagRepository(
    private val cacheUpdater: ICacheUpdater,
) : SimpleLifecycleWrapper(), ISingleMinorDataRepository {
    companion object
    /**
     * Starts at -1 and is assigned only in run(), so setItems called before run() reads the hidden
     * cache for home -1.
     */
    private var homeId: Long = -1

    private val familyService by lazy {
        serviceOf(AbsFamilyService::class)
    }

    // Hidden devices and groups of the current home
    private var devices= CopyOnWriteArrayList<DeviceAndGroupInHomeBean>()

    private val config: DeviceListConfig? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig
    }

    /**
     * The list is replaced only when the cache is non-null: a null cache keeps the previous
     * contents, while an empty cache clears them.
     */
    private fun loadHidedDeviceCache(){
        val hidecache =  familyService?.homeProxy?.homeDataManager?.getHidedDeviceGroupListCache(homeId)
        if (hidecache!=null){
            logInfo("DevGroupHideTagRepository getCacheData < 0 ${hidecache.size}")
            devices.clear()
            if (hidecache.isNotEmpty()){
                devices.addAll(hidecache)
            }
        }
    }

    /**
     * "dev-" ids are matched by the string device id, and "group-" ids by the group id converted
     * to a string, because bizId is compared as a string. A null id or any other prefix leaves
     * isHide untouched.
     */
    override fun setItem(data: HomeItemUIBean) {
        if (data.id?.startsWith("dev-")==true) {
            val bizId = ConfigUtil.getDevId(data.id)
            val find = devices.firstOrNull { it.bizId == bizId }
            // isHide is set both ways, so an item that has left the hidden list becomes visible
            // again.
            data.isHide = find != null
            return
        }
        if (data.id?.startsWith("group-")==true){
            val bizId = ConfigUtil.getGroupId(data.id)
            val find = devices.firstOrNull { it.bizId == bizId.toString()}
            data.isHide = find != null

        }
    }

    override fun setItems(list: Map<String, HomeItemUIBean>) {
        // Refreshes from the cached hidden list before tagging, so tags reflect the cache rather
        // than only the last query result.
        loadHidedDeviceCache()
        "fusion ${devices.size}"
        for ((k,uiBean) in list) {
            if (uiBean.id?.startsWith("dev-")==true) {
                val bizId = ConfigUtil.getDevId(uiBean.id)
                val find = devices.firstOrNull { it.bizId == bizId }
                uiBean.isHide = find != null
                continue
            }
            if (uiBean.id?.startsWith("group-")==true){
                val bizId = ConfigUtil.getGroupId(uiBean.id)
                val find = devices.firstOrNull { it.bizId == bizId.toString()}
                uiBean.isHide = find != null
                continue
            }
        }
    }

    override fun name(): String = "DevHideTagManager"

    override fun onCreate(owner: LifecycleOwner) {
        config?.minorDataRepositoryProvider?.addRepository(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        config?.minorDataRepositoryProvider?.removeRepository(this)
    }

    override fun getSortOrder(): Int = 0x0100

    override fun run() {
        // Without a family service the id falls back to 0, which fails the check below, so no
        // query runs, but the stored homeId is still overwritten.
        homeId = familyService?.currentHomeId ?: 0L
        if (homeId <= 0){
            logInfo("DevGroupHideTagRepository homeid < 0")
            return
        }
        // The result arrives later through callback, which updates devices and notifies the cache
        // updater.
        familyService?.homeProxy?.getHome(homeId)?.queryHidedDeviceGroupList(callback)
    }

    private val callback: IThingResultCallback<ArrayList<DeviceAndGroupInHomeBean>> =
        object : IThingResultCallback<ArrayList<DeviceAndGroupInHomeBean>> {
            override fun onSuccess(bean: ArrayList<DeviceAndGroupInHomeBean>?) {
                logInfo("DevGroupHideTagRepository => onSuccess, ${bean?.size}")
                // A null or empty result clears the list, so every item is tagged as not hidden on
                // the next pass, and notifyChanged is still called.
                devices.clear()
                val data = bean
                if (!data.isNullOrEmpty()) {
                    devices.addAll(data)
                }
                cacheUpdater.notifyChanged()
            }

            // On failure devices keeps its previous contents and no change is signalled.
            override fun onError(code: String?, error: String?) {
                logInfo("WarnDataManager => onError, ${code},${error}")
            }
        }

}
