/*
 * Fetches the device tab list from the light scene SDK, keeps the last successful result in
 * tabList and pushes each outcome to the registered listeners.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.LightDeviceTabListBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.android.common.utils.L

object LightTabDataManager {

    private val TAG = "LightRoomDSLFragment"

    // 添加监听列表
    private val tabDataListeners = mutableListOf<LightTabDataListener>()

    /**
     * Starts empty and is replaced only on success; a failed fetch leaves the previous list in
     * place.
     */
    var tabList: ArrayList<LightDeviceTabListBean> = arrayListOf()

    /**
     * 获取设备tab列表
     */
    @JvmStatic
    fun fetchDeviceTabList() {
        ThingLightSceneSdk.getLightPresetManagerInstance().getDeviceTabList(object :
            IThingLightResultCallback<ArrayList<LightDeviceTabListBean>> {
            override fun onSuccess(data: ArrayList<LightDeviceTabListBean>?) {
                L.i(TAG, "fetch tab list data success.size ${data?.size}")
                // A null result is stored as an empty list; listeners get the same list when data
                // is non-null but a separate empty list when it is null.
                tabList = data ?: arrayListOf()
                tabDataListeners.forEach() {
                    it.onTabDataChanged(data ?: arrayListOf())
                }
            }

            override fun onFailure(code: String?, message: String?) {
                L.e(TAG, "fetch tab list data failure.error code:$code, message:$message")
                // Listeners receive an empty list on failure even though tabList still holds the
                // previous data.
                tabDataListeners.forEach() {
                    it.onTabDataChanged(arrayListOf())
                }
            }
        })
    }

    // 添加监听器
    fun addListener(listener: LightTabDataListener?) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !tabDataListeners.contains(listener)) {
            tabDataListeners.add(listener)
        }
    }

    // 移除监听器
    fun removeListener(listener: LightTabDataListener) {
        tabDataListeners.remove(listener)
    }

    // 监听器接口
    interface LightTabDataListener {
        fun onTabDataChanged(tabDataBean: ArrayList<LightDeviceTabListBean>)
    }

}
