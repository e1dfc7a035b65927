/*
 * Base fragment that empties its optional listCache map each time its view is destroyed, while the
 * fragment instance itself may live on.
 */
package com.tuya.smart.activator.device.list.api

import androidx.fragment.app.Fragment

/**
 * 设备列表 Fragment 的基类
 */
abstract class TyBaseDeviceListFragment: Fragment() {
    /**
     * 缓存，视图销毁时清空
     */
    var listCache: HashMap<*,*>? = null
    /**
     * 清理缓存
     */
    open fun clearCache() {
        // The safe call does nothing while listCache is null, and the map is only emptied, not
        // released, so the same map object stays in place.
        listCache?.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
