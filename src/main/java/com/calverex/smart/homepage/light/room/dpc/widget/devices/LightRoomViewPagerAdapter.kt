/*
 * Feeds a paged RecyclerView whose pages come from the tab list of a LightRoomDeviceDataBean. Each
 * tab entry is used directly as the view type: the value PAYLOAD_PRESET yields a preset-scene
 * page, and any other value yields a device-grid page keyed by that value. updateData swaps in the
 * whole bean and triggers a full rebind. The payload-aware bind then hands each page its slice:
 * devices by tabIndex from deviceDataByTab, and presets from presetBean. Both page holders build
 * their inner grid once in init and reuse it across binds.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.home.ui.light.databinding.LightRoomPresetsLayoutBinding
import com.calverex.smart.home.ui.light.databinding.LightRoomViewPagerDeviceLayoutBinding
import com.calverex.smart.homepage.light.room.bean.RoomDeviceBean
import com.calverex.smart.homepage.light.room.dpc.bean.LightRoomDeviceDataBean
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetActionManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetDataManager
import com.calverex.smart.homepage.light.room.dpc.manager.SYNC_STATUS
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.utils.PadUtil

class LightRoomViewPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until the first updateData; until then there are zero pages, and any bind receives null
     * slices.
     */
    private var deviceData: LightRoomDeviceDataBean? = null
    override fun getItemCount(): Int {
        return deviceData?.getTabList()?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The tab value itself becomes the view type, so onCreateViewHolder can recover the tab
        // index from it; a missing bean gives 0, but getItemCount is then also 0.
        return deviceData?.getTabList()?.get(position) ?: 0
    }

    /**
     * Replaces the bean by reference and rebinds every page; the logged check uses the bean's
     * equals, and the bean is reassigned even when it compares equal.
     */
    fun updateData(dataBean: LightRoomDeviceDataBean, isPayload: Boolean) {
        val startTime = System.currentTimeMillis()
        
        L.i("LightRoomDSLFragment",
            "LightRoomViewPagerProvider is data same ${deviceData == dataBean}")
        deviceData = dataBean

        // The tab list and per-tab slices can all differ in the new bean, so every page is rebound
        // rather than computing finer-grained changes.
        notifyDataSetChanged()
        
        // Covers only the assignment and the notify call; the page binds themselves run later in
        // the layout pass.
        val renderTime = System.currentTimeMillis() - startTime
        val deviceCount = dataBean.deviceList?.size ?: 0
        L.i("ViewPagerPerf", "Home page rendering: ${renderTime}ms, Devices displayed: $deviceCount units")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LightRoomDeviceViewHolder -> {
                L.i("LightRoomDSLFragment",
                    "LightRoomViewPagerProvider  ${deviceData?.deviceList?.size}")
                // The slice is looked up by the holder's tabIndex, not by adapter position.
                holder.bindDevices(deviceData?.deviceDataByTab?.get(holder.tabIndex))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Example: a tab list of [10, 0, 1] creates one preset page, then device pages with
        // tabIndex 0 and 1.
        return if (viewType == PAYLOAD_PRESET) {
            LightRoomPresetViewHolder.create(parent)
        } else {
            LightRoomDeviceViewHolder.create(parent, viewType)
        }
    }

    /**
     * RecyclerView routes binds through this overload; payload contents are ignored and each
     * holder is rebound in full, including preset pages, which the two-argument overload does not
     * bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (holder is LightRoomDeviceViewHolder) {
            L.i("LightRoomDSLFragment",
                "LightRoomViewPagerAdapter payloads ${deviceData?.deviceList?.size}")
            holder.bindDevices(deviceData?.deviceDataByTab?.get(holder.tabIndex))
        } else if (holder is LightRoomPresetViewHolder) {
            holder.bindPresets(deviceData?.presetBean)
        }
    }

    /**
     * Page that shows preset scene templates not yet instantiated, in a grid whose column count is
     * reset on every bind.
     */
    class LightRoomPresetViewHolder(private val binding: LightRoomPresetsLayoutBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot(),
        ) {
        private val presetAdapter: LightRoomPresetsItemAdapter = LightRoomPresetsItemAdapter()

        init {
            val startTime = System.currentTimeMillis()
            L.i("ViewPagerPerf", "Start building preset scene UI")
            
            binding.recyclerView.setAdapter(presetAdapter)
            binding.recyclerView.setHasFixedSize(true)

            // Keeps ten off-screen items attached, so short scrolls reuse bound views without
            // rebinding them.
            binding.recyclerView.setItemViewCacheSize(10)

            binding.recyclerView.setNestedScrollingEnabled(true)

            // With no item animator, notifyDataSetChanged swaps content without change animations.
            binding.recyclerView.setItemAnimator(null)

            // A private pool per page keeps preset item views from being recycled into other
            // pages' grids.
            binding.recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())

            val context: Context = itemView.getContext()
            // Theme dimensions P3 and P4 are converted to pixels and, together with PadUtil.c(),
            // decide how many columns fit.
            val paddingDp: Float = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P3")).toFloat()
            val marginDp: Float = ThingThemeUtil.dp2px(itemView.getContext(), ThingTheme.getDimen("P4")).toFloat()
            val spanCount: Int = GridUtil.calculateSpanCount(itemView.getContext(),
                PadUtil.c(),
                paddingDp,
                marginDp)
            
            val layoutManager = GridLayoutManager(itemView.getContext(), spanCount)
            layoutManager.isItemPrefetchEnabled = true
            binding.recyclerView.setLayoutManager(layoutManager)
            binding.recyclerView.addItemDecoration(RoomDevicesItemDecoration())
            val service = getService(AbsHomeThemeService::class)
            // Theming is skipped when the service is not available.
            service?.applyTheme(binding.listWrap, "device_card")
            
            val cost = System.currentTimeMillis() - startTime
            L.i("ViewPagerPerf", "Preset scene UI built, cost: ${cost}ms, grid columns: $spanCount")
        }

        fun bindPresets(presets: List<PresetDeviceTemplateBean>?) {
            val startTime = System.currentTimeMillis()
            // Posting defers the work until the RecyclerView's message queue runs it, after the
            // current bind; startTime is taken before posting, so the logged total includes that
            // wait.
            binding.recyclerView.post(Runnable {
                // A null preset list becomes an empty one, which filters to empty and so hides the
                // title below.
                val dataList: MutableList<PresetDeviceTemplateBean> =
                    presets?.toMutableList() ?: ArrayList()

                val unInstantiatedGroupList = LightPresetDataManager.filterNotInstantiated(
                    dataList
                )

                L.i(
                    "LightPresetScene",
                    "LightRoomOrderViewHolder bindPreset size：" + presets?.size + " | unInstantiatedGroupList size: " + unInstantiatedGroupList.size
                )

                // With nothing to show, or with syncing forbidden, the title is hidden and the
                // grid collapses to one column; the filtered list is still compared and pushed
                // below.
                if (unInstantiatedGroupList.isEmpty() || (SYNC_STATUS.SYNC_STATUS_FORBIDDEN == LightPresetActionManager.getSyncStatus())) {
                    binding.presetTitle.visibility = View.GONE
                    binding.recyclerView.setLayoutManager(
                        GridLayoutManager(
                            itemView.getContext(), 1
                        )
                    )
                } else {
                    binding.presetTitle.visibility = View.VISIBLE
                    // The layout manager is replaced on every call, so the column count is
                    // recomputed here each time the title is shown.
                    val spanCount: Int = GridUtil.calculateSpanCount(
                        itemView.getContext(),
                        PadUtil.c(),
                        ThingThemeUtil.dp2px(
                            itemView.getContext(),
                            ThingTheme.getDimen("P3")
                        ),
                        ThingThemeUtil.dp2px(
                            itemView.getContext(),
                            ThingTheme.getDimen("P4")
                        )
                    )

                    binding.recyclerView.setLayoutManager(
                        GridLayoutManager(
                            itemView.getContext(), spanCount
                        )
                    )
                }

                val currentData = presetAdapter.getData()
                presetAdapter.getItemViewType(0)

                var isDataChanged = false
                // The comparison is order-sensitive and uses equals: current [A, B] against new
                // [A, C] differs at index 1, so the adapter is updated; the same items in another
                // order also count as a change.
                if (currentData.size != unInstantiatedGroupList.size) {
                    isDataChanged = true
                } else {
                    for (i in currentData.indices) {
                        if (currentData[i] != unInstantiatedGroupList[i]) {
                            isDataChanged = true
                            break
                        }
                    }
                }

                // Unchanged data returns before the adapter is touched, but the title visibility
                // and layout manager above have already been reapplied.
                if (!isDataChanged) {
                    L.i(
                        "LightPresetScene",
                        "LightRoomOrderViewHolder bindPreset data not change"
                    )
                    return@Runnable
                }

                L.i(
                    "LightPresetScene", ("LightRoomPresetsItemAdapter data size: " + currentData.size +
                            " uninstant size: " + unInstantiatedGroupList.size)
                )
                
                val dataSetStartTime = System.currentTimeMillis()
                // The item adapter's data is replaced, and the whole preset grid is then redrawn.
                presetAdapter.updateData(unInstantiatedGroupList)
                presetAdapter.notifyDataSetChanged()
                val dataSetTime = System.currentTimeMillis() - dataSetStartTime
                
                val totalTime = System.currentTimeMillis() - startTime
                L.i("ViewPagerPerf", "Preset scene rendered: ${totalTime}ms (data notify: ${dataSetTime}ms), scene count: ${unInstantiatedGroupList.size} units")
            })
        }

        companion object {
            @JvmStatic
            fun create(parent: ViewGroup): LightRoomPresetViewHolder {
                val binding =
                    LightRoomPresetsLayoutBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent,
                        false)
                return LightRoomPresetViewHolder(binding)
            }
        }
    }

    /**
     * Page showing the device grid for one tab; tabIndex is the view type the holder was created
     * with, and it stays fixed for the holder's life.
     */
    class LightRoomDeviceViewHolder(
        private val binding: LightRoomViewPagerDeviceLayoutBinding,
        val tabIndex: Int
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        val deviceAdapter: LightDeviceItemAdapter = LightDeviceItemAdapter()

        init {
            val startTime = System.currentTimeMillis()
            L.i("ViewPagerPerf", "Start building device list UI")

            binding.rvList.setAdapter(deviceAdapter)
            binding.rvList.setHasFixedSize(true)

            binding.rvList.setItemViewCacheSize(10)

            binding.rvList.setNestedScrollingEnabled(true)

            binding.rvList.setItemAnimator(null)

            binding.rvList.setRecycledViewPool(RecyclerView.RecycledViewPool())

            val context: Context = itemView.getContext()
            val paddingDp: Float = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P3")).toFloat()
            val marginDp: Float = ThingThemeUtil.dp2px(itemView.getContext(), ThingTheme.getDimen("P4")).toFloat()
            val spanCount: Int = GridUtil.calculateSpanCount(itemView.getContext(),
                PadUtil.c(),
                paddingDp,
                marginDp)

            val layoutManager = GridLayoutManager(itemView.getContext(), spanCount)
            // Lets full-row items break out of the grid: with spanCount 4, a type -1 item takes 4
            // spans and every other item takes 1.
            layoutManager.spanSizeLookup = createSpanSizeLookup(spanCount)
            layoutManager.isItemPrefetchEnabled = true
            binding.rvList.setLayoutManager(layoutManager)
            binding.rvList.addItemDecoration(RoomDevicesItemDecoration())
            
            val cost = System.currentTimeMillis() - startTime
            L.i("ViewPagerPerf", "Device list UI built, cost: ${cost}ms, grid columns: $spanCount")
        }

        private fun createSpanSizeLookup(spanCount: Int): GridLayoutManager.SpanSizeLookup {
            return object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // items of view type -1 take the whole row
                    return if (deviceAdapter.getItemViewType(position) == -1) spanCount else 1
                }
            }
        }

        /**
         * Replaces the inner list and forces a full rebind; a null list goes to submitList
         * unchanged and is logged as 0 devices.
         */
        fun bindDevices(devices: List<RoomDeviceBean>?) {
            val startTime = System.currentTimeMillis()
            deviceAdapter.submitList(devices)

            // The animator is cleared again on each bind, so the full refresh below stays
            // unanimated.
            binding.rvList.setItemAnimator(null)
            val dataSetStartTime = System.currentTimeMillis()
            deviceAdapter.notifyDataSetChanged()
            val dataSetTime = System.currentTimeMillis() - dataSetStartTime

            val totalTime = System.currentTimeMillis() - startTime
            val deviceCount = devices?.size ?: 0
            L.i("ViewPagerPerf", "Device list rendered: ${totalTime}ms (data notify: ${dataSetTime}ms), device count: $deviceCount units")
        }

        companion object {
            @JvmStatic
            fun create(parent: ViewGroup, viewType: Int): LightRoomDeviceViewHolder {
                val binding =
                    LightRoomViewPagerDeviceLayoutBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent,
                        false)
                // The view type is the tab value; it is stored as tabIndex for later lookups in
                // deviceDataByTab.
                return LightRoomDeviceViewHolder(binding, viewType)
            }
        }
    }

    companion object {
        /**
         * Tab-list value that selects the preset page; every other value is treated as a device
         * tab index.
         */
        private const val PAYLOAD_PRESET: Int = 10
    }
}
