/*
 * Keeps a mini-app tab bar's state: the config, badge and red-dot maps keyed by tab index as a
 * string, the selected index and bar visibility. Changes reach observers through postValue, so
 * they arrive on the main thread later and quick repeats coalesce. saveToBundle and
 * restoreFromBundle carry the config, both maps as JSON text and the visibility flag across page
 * recreation; the animated flag is not saved.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig

class TabViewModel: ViewModel(), ICacheViewModel {
    private var tabBarConfig: MiniAppTabBarConfig? = null
    private var badgeMap: MutableMap<String, String> = mutableMapOf()
    private var redDotMap: MutableMap<String, String> = mutableMapOf()
    private var selectedIndex: Int = 0
    private var tabBarAnimated: Boolean = false
    private var showTabBar: Boolean = true
    private val tabBarConfigData = MutableLiveData<MiniAppTabBarConfig>()
    
    
    /**
     * These start out holding the same map instances as badgeMap and redDotMap, so in-place edits
     * through updateMapEntry also show in what saveToBundle writes.
     */
    private val badgeMapData = MutableLiveData<MutableMap<String, String>>(badgeMap)
    private val redDotMapData = MutableLiveData<MutableMap<String, String>>(redDotMap)
    private val selectedIndexData = MutableLiveData<Int>()
    private val showTabBarData = MutableLiveData<Boolean>()
    // 仅在值发生变化时通知观察者
    val showTabBarDistinct: LiveData<Boolean> = showTabBarData.distinctUntilChanged()
    
    // ================== 私有辅助方法 ==================
    /**
     * 通用 Map 更新：对 Map 中的某个 key 进行赋值/删除并同步通知。
     * @param index 目标索引（为 null 直接返回）
     * @param map 当前 LiveData 中的 Map（为 null 时跳过修改，但仍会通知）
     * @param liveData 对应的 LiveData
     * @param value 若非 null 则写入 index -> value；若为 null 则移除
     */
    private fun updateMapEntry(
        index: Int?,
        map: MutableMap<String, String>?,
        liveData: MutableLiveData<MutableMap<String, String>>,
        value: String? = null
    ) {
        // Keys are the index in decimal, so index 2 becomes the key "2".
        if (index == null) return
        if (map != null) {
            if (value == null) {
                map.remove(index.toString())
            } else {
                map[index.toString()] = value
            }
        }
        // Reposts the same map object, edited in place, so observers get an identical reference
        // and must read its contents again.
        liveData.postValue(liveData.value)
    }
    
    // ================== 公共 API ==================
    fun setBadge(index: Int?, text: String?) =
        updateMapEntry(index, badgeMapData.value, badgeMapData, text ?: "")
    
    /**
     * A red dot is stored as an empty string; setBadge above likewise stores an empty badge for
     * null text, and only removeBadge deletes an entry.
     */
    fun setRedDot(index: Int?) =
        updateMapEntry(index, redDotMapData.value, redDotMapData, "")
    
    // Getters
    fun getBadgeMapData(): MutableLiveData<MutableMap<String, String>> = badgeMapData
    fun getRedDotMapData(): MutableLiveData<MutableMap<String, String>> = redDotMapData
    /**
     * Reads the index from the config, not the selectedIndex field; 0 when no config is set.
     */
    fun getSelectedIndex(): Int = tabBarConfig?.index ?: 0
    fun getTabBarConfigData(): MutableLiveData<MiniAppTabBarConfig> = tabBarConfigData
    fun getSelectedIndexData(): MutableLiveData<Int> = selectedIndexData
    fun isTabBarAnimated(): Boolean = tabBarAnimated
    
    /**
     * Without a config the argument is dropped and 0 is posted; with one, null maps to 0, e.g.
     * setSelectedIndex(null) stores and posts 0.
     */
    fun setSelectedIndex(selectedIndex: Int?) {
        tabBarConfig?.index = selectedIndex ?: 0
        this.selectedIndex = tabBarConfig?.index ?: 0
        selectedIndexData.postValue(this.selectedIndex)
    }
    
    /**
     * showTabBarDistinct observers get nothing when visibility is unchanged, even if animated
     * differs; tabBarAnimated is read separately.
     */
    fun setTabBarVisible(show: Boolean, animated: Boolean) {
        this.showTabBar = show
        // The custom flag is the inverse of visibility; setTabBarConfig then shows the bar only
        // when it is not custom.
        tabBarConfig?.setCustom(!show)
        this.tabBarAnimated = animated
        showTabBarData.postValue(showTabBar)
    }
    
    /**
     * Carries the old index, custom flag and each item's original text over by position. If the
     * new list is shorter, say 3 items after 5, items 0 to 2 get the old texts while indices 3 and
     * 4 each throw, are printed and skipped. Visibility then follows the inherited custom flag, so
     * a bar hidden by setTabBarVisible stays hidden.
     */
    fun setTabBarConfig(config: MiniAppTabBarConfig) {
        // 保留现有 index 等信息
        tabBarConfig?.let { oldConfig ->
            config.index = oldConfig.index
            config.setCustom(oldConfig.isCustom)
            oldConfig.list?.let { oldItems ->
                for (i in oldItems.indices) {
                    try {
                        config.list[i].setText(oldItems[i].originText)
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        tabBarConfig = config
        tabBarConfig?.let { tabBarConfigData.postValue(it) }
        showTabBar = !(tabBarConfig?.isCustom ?: false)
        showTabBarData.postValue(showTabBar)
    }

    fun removeBadge(position: Int?) {
        updateMapEntry(position, badgeMapData.value, badgeMapData, null)
    }

    fun removeRedDot(position: Int?) {
        updateMapEntry(position, redDotMapData.value, redDotMapData, null)
    }

    /**
     * Applies each key only when present. Badge JSON is parsed as an object and red-dot JSON with
     * the generic parser, both then used as string maps; the selected index returns inside the
     * config.
     */
    fun restoreFromBundle(bundle: Bundle?) {
        bundle?.let {
            if (it.containsKey("_tabBarConfig")) {
                tabBarConfig = it.getSerializable("_tabBarConfig") as MiniAppTabBarConfig?
                tabBarConfig?.let { cfg -> tabBarConfigData.postValue(cfg) }
            }
            if (it.containsKey("_mapBadgeView")) {
                val badgeJson = it.getString("_mapBadgeView")
                @Suppress("UNCHECKED_CAST")
                badgeMap = JSON.parseObject(badgeJson) as MutableMap<String, String>
                badgeMapData.postValue(badgeMap)
            }
            if (it.containsKey("_mapRedDotView")) {
                val redDotJson = it.getString("_mapRedDotView")
                @Suppress("UNCHECKED_CAST")
                redDotMap = JSON.parse(redDotJson) as MutableMap<String, String>
                redDotMapData.postValue(redDotMap)
            }
            if (it.containsKey("_showTabBar")) {
                showTabBar = it.getBoolean("_showTabBar")
                showTabBarData.postValue(showTabBar)
            }
        }
    }

    /**
     * Null arguments keep their current value; with no config nothing is posted.
     */
    fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?) {
        tabBarConfig?.let { cfg ->
            color?.let { cfg.setColor(it) }
            selectedColor?.let { cfg.setSelectedColor(it) }
            backgroundColor?.let { cfg.setBackgroundColor(it) }
            borderStyle?.let { cfg.setBorderStyle(it) }
            tabBarConfigData.postValue(cfg)
        }
    }

    /**
     * The return inside let leaves the whole method when the index is outside the list. Text is
     * set even when null, while icon paths change only when given; the same item is written back
     * and the config reposted.
     */
    fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?) {
        if (index == null) return
        tabBarConfig?.let { cfg ->
            cfg.list?.let { if (index !in it.indices) return }
            val item = cfg.list?.get(index)
            item?.let { tab ->
                tab.setText(text)
                iconPath?.let { tab.iconPath = it }
                selectedIconPath?.let { tab.selectedIconPath = it }
            }
            cfg.list?.set(index, item)
            tabBarConfigData.postValue(cfg)
        }
    }
    
    // ================== 缓存接口实现 ==================
    /**
     * 将 TabBar 状态序列化到 Bundle，供页面恢复时使用。
     */
    override fun saveToBundle(pageType: String?): Bundle {
        // pageType is ignored; restoreFromBundle reads these same four keys.
        return Bundle().apply {
            putSerializable("_tabBarConfig", tabBarConfig)
            putString("_mapBadgeView", JSON.toJSONString(badgeMap))
            putString("_mapRedDotView", JSON.toJSONString(redDotMap))
            putBoolean("_showTabBar", showTabBar)
        }
    }
}
