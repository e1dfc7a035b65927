/*
 * Feeds a RecyclerView of room content (device and scene cards, empty, hint, loading, spacer,
 * room-setting and camera rows) from an AsyncSimpleList that diffs items by id and content. A
 * row's view type is the item's type, except that type 1 becomes 101 under the LIST device style
 * so device cards use the long layout. The room light service gets the first chance to create and
 * bind holders; only when it returns null does the adapter inflate its own layout inside a shell
 * container. The view model and list-change callback are held weakly, so either may be null when
 * read.
 */
package com.calverex.smart.rooms.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.home.adv.logDHomeRoom
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.uibizcomponents.home.devicecard.SmallCardShellLayout
import java.lang.ref.WeakReference

class RoomDeviceAdapter(
    viewModel: IRoomDevicesViewModel?,
    private val asTab: Boolean,
    private val isMixHome: Boolean,
    private val inflater: LayoutInflater,
    callback: OnListChangeCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Resolved lazily on first use; when null, every style check falls back to GRID.
     */
    val mWholeHouseService: AbsWholeHouseService? by lazy {
        serviceOf()
    }

    //列表变化时通知
    private val callbackRef: WeakReference<OnListChangeCallback> = WeakReference(callback)
    /**
     * Weak so the adapter does not keep the view model alive; holders created after it is
     * collected receive null.
     */
    private val viewModelRef: WeakReference<IRoomDevicesViewModel> = WeakReference(viewModel)

    /**
     * Built on first access, which also binds it to this adapter and registers whatever callback
     * is still reachable at that moment.
     */
    val list: AsyncSimpleList<RoomItemBean> by lazy {
        AsyncSimpleList<RoomItemBean>(object : DiffUtil.ItemCallback<RoomItemBean>() {

            override fun areContentsTheSame(oldItem: RoomItemBean, newItem: RoomItemBean): Boolean {
                return oldItem.isSameContent(newItem)
            }

            // Same id decides whether a row is the same entry; same content then decides whether
            // it must be rebound.
            override fun areItemsTheSame(oldItem: RoomItemBean, newItem: RoomItemBean): Boolean {
                return oldItem.isSameId(newItem)
            }
        }).also {
            it.bindAdapter(this)
            it.setOnListChangeCallback(this.callback)
        }
    }

    private val service: AbsRoomLightModuleService? by lazy {
        serviceOf()
    }

    /**
     * Theming here happens only when the adapter is shown as a tab.
     */
    private fun applyHomeTheme(view: View) {
        if (asTab) {
            serviceOf<AbsHomeThemeService>()?.applyTheme(view, "home_room")
        }
    }

    /**
     * Only the small device card layout gets SmallCardShellLayout; every other layout gets a plain
     * FrameLayout.
     */
    private fun createCardShell(context: Context, layoutRes: Int): ViewGroup {
        return if (layoutRes == R.layout.home_adv_card_device_room_delegate) {
            SmallCardShellLayout(context)
        } else {
            FrameLayout(context)
        }
    }

    private fun inflateItem(
        context: Context, layoutRes: Int,
        height: Int,
        applyTheme: Boolean = false,
    ): View {
        val container = createCardShell(context, layoutRes)
        // Only MATCH_PARENT rows give the container explicit params; for other heights the
        // container keeps none until the RecyclerView assigns them.
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            container.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Inflating into the container attaches the layout, so child 0 below is that layout's root
        // view.
        inflater.inflate(layoutRes, container)
        val child = container.getChildAt(0)
        if (applyTheme) {
            applyHomeTheme(child)
        }
        // The height goes on the inflated child, not the container; for example the spacer row
        // passes 0 and the device card passes a dimen.
        child.layoutParams.height = height
        return container
    }

    private val callback: OnListChangeCallback?
        get() {
            return callbackRef.get()
        }

    private fun getViewModel(): IRoomDevicesViewModel? {
        return viewModelRef.get()
    }

    override fun getItemCount(): Int {
        return list.itemCount
    }

    /**
     * Example: under LIST style an item of type 1 maps to 101 and one of type 2 stays 2; under
     * GRID both keep their own type. Positions outside the list return -1.
     */
    override fun getItemViewType(position: Int): Int {
        // The style is read on every call, so a style change shows up in the next types computed
        // after the list is redrawn.
        val roomDeviceStyle = mWholeHouseService?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
        if (position < 0 || position >= list.itemCount) {
            return -1
        } else {
            if (roomDeviceStyle == DeviceListStyle.LIST) {
                val item = list.getItem(position)
                // 列表样式下设备卡片改用长卡
                if (item.type == 1) {
                    return 101
                } else {
                    return item.type
                }
            }
            return list.getItem(position).type
        }
    }

    /**
     * Built-in holders take the item directly; holders made by the service are bound by it, with
     * the position as well.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseViewHolder<*>) {
            holder.setItem(list.getItem(position))
        } else {
            service?.bindViewHolder(holder, list.getItem(position), position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The service is asked for every view type, and any non-null holder it returns takes
        // precedence over the mapping below.
        val vh = service?.createViewHolder(inflater, parent, viewType)
        if (vh != null) {
            val view = vh.itemView
            // Only a CardView with children is themed, on its first child, with a key chosen by
            // isMixHome.
            if (view is CardView && view.childCount > 0) {
                serviceOf<AbsHomeThemeService>()?.applyTheme(
                    view.getChildAt(0),
                    if (isMixHome) "home_mix_room_light" else "home_room_light",
                )
            }
            return vh
        }
        return when (viewType) {
            1 -> {
                logDHomeRoom("onCreateViewHolder:viewType:ROOM_MODULE_TYPE_DEVICE")
                // Card height comes from a dimen: the large size on a pad, the medium room size
                // otherwise.
                DeviceViewHolder(
                    inflateItem(
                        parent.context,
                        R.layout.home_adv_card_device_room_delegate,
                        getResourceDimen(
                            if (ThingPadUtil.isPad()) R.dimen.home_adv_card_large
                            else R.dimen.home_adv_card_room_medium
                        ),
                        true,
                    ),
                    getViewModel()
                )
            }
            101 -> {
                logDHomeRoom("onCreateViewHolder:viewType:ROOM_MODULE_TYPE_DEVICE_LONG")
                DeviceViewLargeHolder(
                    inflateItem(
                        parent.context,
                        R.layout.home_adv_card_device_large_delegate_room,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        applyTheme = true,
                    ),
                    getViewModel()
                )
            }

            // Scene cards use the small card height and are themed like device cards.
            2 -> SceneViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.room_card_scene_small,
                    getResourceDimen(R.dimen.home_adv_card_small),
                    applyTheme = true,
                ),
                getViewModel()
            )

            3 -> EmptyViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.recycler_room_devices_empty,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    applyTheme = false,
                ),
                getViewModel()
            )

            // Types 4 and 5 share the same hint layout and holder.
            4,
            5 -> HintViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.recycler_room_devices_hint,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    applyTheme = false,
                ),
                getViewModel()
            )

            8 -> LoadingViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.recycler_room_devices_loading,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    applyTheme = false,
                ),
                getViewModel()
            )

            80 -> SpaceViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.recycler_item_room_devices_space,
                    0,
                    applyTheme = false,
                ),
                getViewModel()
            )

            81 -> SpecialHintViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.recycler_item_room_devices_special_hint,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    applyTheme = false,
                ),
                getViewModel()
            )

            82 -> ToRoomSettingViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.recycler_item_room_setting,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    applyTheme = false,
                ),
                getViewModel()
            )

            99 -> RoomIpcCardViewHolder(
                inflateItem(
                    parent.context,
                    R.layout.recycler_item_room_ipc_card,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    applyTheme = false,
                ),
                getViewModel()
            )
            else -> throw IllegalArgumentException("unknown type:$viewType")
        }
    }

    /**
     * A row spans all columns only when all of these hold: large screen, a type in fullSpanTypes,
     * LIST style, and staggered-grid layout params; otherwise its params are left unchanged.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (LargeScreen.isLargeScreen() && fullSpanTypes.contains(holder.itemViewType)) {
            logHomeRoom("onViewAttachedToWindow: " + holder.itemViewType + " is full span")
            val roomDeviceStyle =
                mWholeHouseService?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
            if (roomDeviceStyle == DeviceListStyle.LIST) {
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.setFullSpan(true)
                }
            }
        }
    }

    companion object {
        private val fullSpanTypes =
            setOf(99, 5, 82, 3, 6)
    }
}
