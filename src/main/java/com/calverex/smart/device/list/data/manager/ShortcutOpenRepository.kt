/*
 * Remembers, per relation id, which home list items have their sub-items expanded, and applies
 * that flag to items. run reloads the saved id set from preferences when the current relation id
 * changes. setItem and setItems copy set membership into isShowAllSubItems. updateData changes the
 * set, saves it and reports the change. On construction the instance registers itself with the
 * cache manager as the holder of ShortCutOpen data.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.ShortCutOpen
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataUpdater
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.listener.DeviceListDataManager

/**
 * 快捷打开更多数据仓库
 */
class ShortcutOpenRepository(
    cacheManager: IMinorDataCacheManager
) : ISingleMinorDataRepository, IMinorDataUpdater<ShortCutOpen> {
    // 记录当前的关系id, 变化时
    // 重新读取缓存
    private var lastRelationId: Long = 0
    /**
     * Resolved once. If the service or its config is missing, this stays null and run treats the
     * current id as 0.
     */
    private val relationManager: IRelationManager? by lazy {
        val deviceListService: AbsDeviceListService? = serviceOf()
        deviceListService?.deviceListConfig?.relationManager
    }
    private val opens: HashSet<String> by lazy {
        HashSet()
    }
    /**
     * The key ends with the relation id, so relation 42 reads and writes "device_show_sub_more42"
     * and each relation keeps its own set.
     */
    private val preferncesKey: String
        get() = FeatureOpenPreferencesKey + lastRelationId

    init {
        cacheManager.registerDataHolder(ShortCutOpen::class.java, this)
    }

    override fun run() {
        // lastRelationId starts at 0, so a current id of 0, including the case with no relation
        // manager, never triggers a load.
        val newId = relationManager?.getCurrentRelationId() ?: 0L
        // The saved set is read only when the relation id changes. The entries already in opens
        // are cleared first, so only the new relation's ids are kept in the set.
        if (newId != lastRelationId) {
            lastRelationId = newId
            opens.clear()
            PreferencesUtil.getStringSet(preferncesKey)?.let {
                opens.addAll(it)
            }
        }
    }

    /**
     * 同步设置homedata的标题是否能点开
     */
    override fun setItem(data: HomeItemUIBean) {
        data.isShowAllSubItems = opens.contains(data.id)
    }

    override fun setItems(list: Map<String, HomeItemUIBean>) {
        list.values.forEach { item ->
            item.isShowAllSubItems = opens.contains(item.id)
        }
    }

    override fun name(): String {
        return "ShortcutOpenManager"
    }

    override fun getSortOrder(): Int {
        return 16
    }

    override fun getData(id: Any): ShortCutOpen? {
        return null
    }

    override fun updateData(data: IHomeUIItem, payload: Any?) {
        // The payload must be a non-null Boolean; anything else makes this cast throw before the
        // set changes.
        val open = payload as Boolean
        "updateCache:${(data as HomeItemUIBean).title} => ${data.id}, $open"
        if (open) {
            opens.add(data.id)
        } else {
            opens.remove(data.id)
        }
        // After each change, the whole set is written back under the current relation's key.
        PreferencesUtil.set(preferncesKey, opens)
        // 上报sp变化
        DeviceListDataManager.onShowAllSubItemsChanged(
            data,
            open
        )
    }

    companion object {
        private const val FeatureOpenPreferencesKey = "device_show_sub_more"
    }
}
