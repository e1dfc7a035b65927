/*
 * Passes each product-category call to the activator's common network service and keeps no state
 * of its own. The net property looks the service up through MicroServiceManager on every access,
 * so each call uses whatever instance is registered at that moment. The query methods hand their
 * callbacks through, and the getters and cache methods return the service's results unchanged.
 * Only queryThirdList changes anything: it accepts a null callback and turns a null success result
 * into an empty list.
 */
package unnamed

import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator_skt_api.AbsActivatorCommonNetWork
import com.calverex.smart.api.service.MicroServiceManager

/**
 * The older guide service's product categories (missing in the first commit, written from
 * TyGuideDeviceServiceImpl's calls): the activator's network service keeps and fetches them, so each
 * call is handed to it. "Current" is the product picked, "recent" and "default" the one the service
 * offers first.
 */
object GuideDeviceStore {

    /**
     * A computed property with no backing field, so the service lookup runs again on each use
     * rather than once.
     */
    private val net: AbsActivatorCommonNetWork
        get() = MicroServiceManager.getInstance().findServiceByInterface(AbsActivatorCommonNetWork::class.java.name)

    fun queryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>) = net.queryLevelOne(callback)

    fun queryLevelTwo(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) =
        net.queryLevelTwo(levelCode, type, callback)

    fun queryThirdByBiz(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) =
        net.queryLevelThird(bizType, bizValue, callback)

    /**
     * The callback may be null; the request still runs and its outcome is then dropped.
     */
    fun queryThirdList(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>?) {
        net.queryLevelThirdList(object : IResultResponse<ArrayList<CategoryLevelThirdBean>?> {
            override fun onSuccess(result: ArrayList<CategoryLevelThirdBean>?) {
                // A null list from the service reaches the caller as an empty one, so success
                // handlers need no null check.
                callback?.onSuccess(result ?: arrayListOf())
            }

            // Error message and code pass through unchanged, in the same order.
            override fun onError(errorMessage: String?, errorCode: String?) {
                callback?.onError(errorMessage, errorCode)
            }
        })
    }

    fun getCurrentDevice(): CategoryLevelThirdBean? = net.getSelectedCategory()

    fun findThirdByBiz(bizType: Int, bizValue: String): CategoryLevelThirdBean? = net.findCategory(bizType, bizValue)

    fun getLastDevice(): CategoryLevelThirdBean? = net.getLastCategory()

    fun saveDevice(bean: CategoryLevelThirdBean) = net.addCategory(bean)

    fun saveDeviceList(data: List<CategoryLevelThirdBean>) = net.cacheCategories(data)

    fun removeDevice(bean: CategoryLevelThirdBean) = net.removeCategory(bean)

    fun clearDevices() = net.clearCache()

    fun getRecentDevice(): CategoryLevelThirdBean? = net.getCachedCategory()

    fun getDeviceList(): List<CategoryLevelThirdBean>? = net.getAllCategories()

    fun getLevelTwoCache(levelCode: String, type: Int): List<CategoryLevelTwoBean>? = net.findCategoryTwo(levelCode, type)

    fun getDefaultDevice(): CategoryLevelThirdBean? = net.getDefaultCategory()
}
