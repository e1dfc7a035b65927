/*
 * Shows a row of tabs for a room's device groups and keeps it linked to the shared ViewPager2 held
 * by the data source. bindData stores the bean, resets the remembered tab to the first one when
 * the room id changes, and rebuilds the titles and the TabLayoutMediator only when the ordered tab
 * keys differ from the last bind. The page callback registered in init keeps selectedTabIndex in
 * step with swipes. Both bindData and that callback hide the manager layout by the same rule:
 * hidden on the first tab when the bean reports showUngrouped, hidden when there are no tab
 * groups, and shown otherwise.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.OnViewPage2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.home.ui.light.databinding.LightRoomTabsLayoutBinding
import com.calverex.smart.homepage.light.room.dpc.bean.LightRoomDeviceDataBean
import com.calverex.smart.homepage.light.room.dpc.util.LightTabUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

/**
 * ViewHolder for the tab layout, linking its TabLayout to the ViewPager2 of the data source.
 */
class LightRoomTabViewHolder(
    private val binding: LightRoomTabsLayoutBinding,
    private val dataSource: AbstractShareDataSource<Page2ChangeCallback, String>?
) : RecyclerView.ViewHolder(binding.root) {
    
    // 当前数据
    private var currentBean: LightRoomDeviceDataBean? = null
    /**
     * Page index last selected; written by onPageSelected and set back to 0 when bindData sees a
     * different room.
     */
    private var selectedTabIndex = 0
    /**
     * Null until the first bind, so the first bindData always counts as a room change.
     */
    private var lastRoomId: Long? = null
    
    // TabLayout mediator，当数据变化时需要更新
    private var tabLayoutMediator: TabLayoutMediator? = null
    
    // 存储当前的 tab 标题
    private var tabTitles: Map<Int, String> = emptyMap()
    /**
     * Tab keys in map order from the last rebuild; bindData compares against this to decide
     * whether the tabs must be rebuilt.
     */
    private var tabKeys: List<Int> = emptyList()
    
    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                L.i(TAG, "${hashCode()}: onTabSelected position=${tab?.position ?: 0}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        
        // 设置 ViewPager2 的页面变化回调
        dataSource?.getData()
            ?.registerViewPageCallback(object : OnViewPage2ChangeCallback {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(
                        position, positionOffset, positionOffsetPixels
                    )
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    L.i(TAG, "setViewPageCallback onPageSelected=$position")
                    // The stored index is updated here and the manager layout visibility is
                    // recomputed for the current bean.
                    selectedTabIndex = position
                    // Before the first bind there is no bean, so a page change leaves the manager
                    // layout as it is.
                    currentBean?.let { bean ->
                        binding.managerLayout.visibility =
                            if (bean.showUngrouped() && position == 0) View.GONE else
                                if (bean.deviceDataByTab.isEmpty()) View.GONE else View.VISIBLE
                    }
                }
            })
    }
    
    /**
     * 绑定数据到ViewHolder
     */
    fun bindData(bean: LightRoomDeviceDataBean?) {
        // A null bean keeps the previous bean, tabs and selection unchanged.
        if (bean == null) return
        currentBean = bean
        val currentRoomId = bean.roomId
        L.i(TAG, "bindData currentRoomId=$currentRoomId, lastRoomId=$lastRoomId")
        
        // 检查房间是否切换了
        if (lastRoomId == null || currentRoomId != lastRoomId) {
            // 房间切换了，重置选中的tab为第一个
            lastRoomId = currentRoomId
            // 只重置 selectedTabIndex，不在这里设置 currentItem
            selectedTabIndex = 0
            L.i("BindData", "Room changed detected, reset tab selection to the first item")
        }
        
        // 获取包含所有tab的数据
        val orderedData = LinkedHashMap<Int, List<Any>>(bean.deviceDataByTab)
        
        // 检查tab keys是否改变
        val newTabKeys = orderedData.keys.toList()
        // List equality checks both order and values, so [1, 2] against [2, 1] counts as changed
        // and the tabs are rebuilt.
        val tabsChanged = newTabKeys != tabKeys
        
        if (tabsChanged) {
            L.i("BindData", "Tab keys changed from $tabKeys to $newTabKeys, updating tabs")
            
            // 更新tab keys
            tabKeys = newTabKeys
            
            // 更新tab标题
            val titles = mutableMapOf<Int, String>()
            newTabKeys.forEach { key ->
                val titleKey = "light_devices_tab_${key}"
                // Each key maps to a string resource named by its value; for example, key 3 looks
                // up light_devices_tab_3, and if that resource is missing the title falls back to
                // "3".
                val resId = binding.root.context.resources.getIdentifier(
                    titleKey,
                    "string",
                    binding.root.context.packageName
                )
                val title =
                    if (resId != 0) binding.root.context.getString(resId) else key.toString()
                titles[key] = title
            }
            tabTitles = titles
            
            // 重新设置TabLayoutMediator
            tabLayoutMediator?.detach()
            // The old mediator is detached first so that two mediators never drive the same
            // TabLayout.
            L.i("BindData", "Detached old TabLayoutMediator")
            
            // Without a data source or ViewPager2, no new mediator is attached.
            dataSource?.getData()?.viewPager?.let { viewPager ->
                tabLayoutMediator =
                    TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
                        // 配置tab标题
                        val key = newTabKeys.getOrNull(position)
                        // The title comes from tabTitles, which was replaced in the same branch as
                        // the captured key list, so the two match. A position past the key list
                        // gets an empty title.
                        tab.text = tabTitles[key] ?: key?.toString() ?: ""
                        L.i("BindData", "Configuring tab at position $position with key $key and title '${tab.text}'")
                    }.also {
                        // Attaching builds one tab per ViewPager2 page, which sets the tabCount
                        // that the checks below rely on.
                        it.attach()
                    }
                
            }
        }
        
        // 检查 selectedTabIndex 是否有效，然后设置 TabLayout 的选中项
        val validSelectedIndex = if (selectedTabIndex in 0 until binding.tabLayout.tabCount) {
            // An index outside the current tabs falls back to the first one; for example, index 2
            // with only two tabs selects index 0.
            selectedTabIndex
        } else {
            0
        }
        
        // 只更新 TabLayout 的选中状态，不修改 ViewPager2 的 currentItem
        binding.tabLayout.getTabAt(validSelectedIndex)?.select()
        // Only the TabLayout selection changes here; the ViewPager2 current item is left to the
        // pager itself.
        L.i("BindData", "Tab selection index has been set: $validSelectedIndex")
        
        // 控制控件显示
        binding.tabLayout.visibility = if (binding.tabLayout.tabCount > 0) {
            View.VISIBLE
        } else {
            // With no tabs the whole strip is hidden.
            View.GONE
        }
        
        binding.managerLayout.visibility =
            // 如果当前选中的是第一个tab且配置了显示未分组，或没有tab数据，则隐藏管理布局
            if (bean.showUngrouped() && selectedTabIndex == 0) View.GONE else
                if (bean.deviceDataByTab.isEmpty()) View.GONE else View.VISIBLE
        
        // 设置manager layout点击事件
        ViewUtil.setClickListener(binding.managerLayout) {
            val context = binding.managerLayout.context
            // The layout's own context is used to open lamp management.
            LightTabUtil.openLampManage(context)
        }
    }
    
    companion object {
        private const val TAG = "LightRoomTabViewHolder"

        /**
         * 创建ViewHolder
         */
        @JvmStatic
        fun create(
            parent: ViewGroup,
            dataSource: AbstractShareDataSource<Page2ChangeCallback, String>?,
        ): LightRoomTabViewHolder {
            val binding =
                LightRoomTabsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The view is inflated with attachToParent false because RecyclerView adds the item
            // view itself.
            return LightRoomTabViewHolder(binding, dataSource)
        }
    }
}
