/*
 * Shows a room's devices and groups as a two-level RecyclerView list: each
 * DeviceAdjustSingleRoomEntityWithParent becomes one header row, followed by its child rows when
 * its index is in expandedPositions. Each flat adapter position is mapped back to a parent or
 * child by walking parents in order, so getItemCount, isParentRow, findParentIndex,
 * getIClinddrenPosition and getEntityAt must all count rows the same way. In sort mode the drag
 * handle starts a drag on the LightSwipeMenuRecyclerView, and moves are swapped inside one
 * parent's children. Otherwise rows show selection, on/off and find controls whose taps go to
 * OnSortListener. updateData fills the adapter and saves the child order so resetData can undo
 * drags.
 */
package com.calverex.smart.homepage.light.room.manage

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.device.LightThingDeviceManager
import com.calverex.sdk.device.utils.LightVirtualGroupIdListManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.home.ui.light.databinding.HomepageLightItemAdjustSingleRoomDeviceBinding
import com.calverex.smart.homepage.light.room.manage.countdown.TimerBean
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil
import com.calverex.sdk.device.bean.LightStandardProduct
import com.calverex.smart.uispecs.component.recyclerView.swipe.LightSwipeMenuRecyclerView
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.util.SelectorUtil
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.utilscore.ui.ThingToastUtil
import java.util.Collections

/**
 * Takes the swipe RecyclerView so it can register the move listener in init and start drags from a
 * row's handle.
 */
class DeviceAdjustSingleRoomItemAdapter(private val mRecyclerView: LightSwipeMenuRecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Current parents in display order. It holds the same parent objects as originalParents, so
     * child swaps made while dragging show up in both.
     */
    private val parents = mutableListOf<DeviceAdjustSingleRoomEntityWithParent>()
    /**
     * Parent list captured by updateData; resetData rebuilds parents from it.
     */
    private val originalParents = mutableListOf<DeviceAdjustSingleRoomEntityWithParent>()
    /**
     * Per-parent copies of the child lists taken in updateData, index-aligned with
     * originalParents; resetData copies them back into each parent's childrenEntity.
     */
    private val originalChildren = mutableListOf<List<DeviceAdjustSingleRoomEntity>>()
    /**
     * Remaining find countdown per devOrGroupId. It is divided by 1000 and floored to whole
     * seconds when shown, and an entry is removed once a bind sees it at zero or below.
     */
    private val countdownMap = hashMapOf<String, Long>()
    private var sortListener: OnSortListener? = null

    /**
     * Holds parent indices, not adapter positions; a parent in this set contributes its children
     * as rows.
     */
    private val expandedPositions = mutableSetOf<Int>()

    /**
     * When true, rows show the drag handle instead of the check, switch and find controls.
     */
    private var openSort = false

    private var viewMode = 0

    /**
     * Empties every list and the countdown map without notifying the RecyclerView, so the caller
     * must refresh the view afterwards.
     */
    fun clearAll(){
        countdownMap.clear()
        originalParents.clear()
        originalChildren.clear()
        parents.clear()
        expandedPositions.clear()
    }

    /**
     * Restores the order from the last updateData and expands every parent again; countdownMap is
     * kept.
     */
    fun resetData(){
        parents.clear()
        expandedPositions.clear()
        parents.addAll(originalParents)
        // Collections.copy needs each childrenEntity to be mutable and at least as long as its
        // saved copy, which holds while only swaps have changed it.
        originalParents.forEachIndexed { i, p -> Collections.copy(p.childrenEntity, originalChildren[i]) }
        // All parents start expanded, as after updateData.
        expandedPositions.addAll(parents.indices)
        notifyDataSetChanged()
    }

    fun setViewMode(viewMode: Int) {
        this.viewMode = viewMode
        notifyDataSetChanged()
    }

    fun setSortListener(listener: OnSortListener?) {
        this.sortListener = listener
    }

    /**
     * Rebinding every row switches it between sort and normal layout; see bind2.
     */
    fun setOpenSort(isOpen: Boolean) {
        openSort = isOpen
        notifyDataSetChanged()
    }

    /**
     * device或group对应的统计时间
     */
    fun updateCountdown(countdown: List<TimerBean>) {
        // Each timer is stored even for collapsed parents, so the value is there once they expand;
        // only a visible matching row is rebound. Example: parent A expanded with 2 children takes
        // rows 0, 1 and 2, so parent B's header is row 3 and its first child is row 4.
        countdown.forEach { item ->
            countdownMap[item.devOrGroupId] = item.time
            // run starts on the first parent's header row.
            var run = 0
            // Row index counts the children of expanded parents only, so it matches adapter
            // positions; a collapsed parent adds just its header row.
            for ((parentIndex, source) in parents.withIndex()) {
                if (!expandedPositions.contains(parentIndex)) {
                    run++
                    continue
                }
                // run enters this loop on the header row, so incrementing first yields the child's
                // position.
                for (entity in source.childrenEntity) {
                    run++
                    if (entity.devOrGroupId == item.devOrGroupId) {
                        notifyItemChanged(run)
                        break
                    }
                }
                // After a full pass run sits on the last child, so this moves it onto the next
                // header.
                run++
            }

        }
    }

    /**
     * Header row showing the parent name and an expand toggle.
     */
    internal inner class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.category_name)
        val expandButton: ImageView = itemView.findViewById(R.id.expand_button)
    }

    /**
     * Row for one child entity. It is also the drag source, since it listens for touches on the
     * drag handle.
     */
    internal inner class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnTouchListener {
        private val binding = HomepageLightItemAdjustSingleRoomDeviceBinding.bind(itemView)

        init {
            // Touching the handle, not the whole row, starts a drag.
            binding.itemIvDrag.setOnTouchListener(this)
        }

        private fun dpToPx(dp: Float, context: Context): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            )
        }

        /**
         * 查找按钮更新
         */
        private fun updateFindButton(item: DeviceAdjustSingleRoomEntity) {
            // The find button appears only when the group's or device's dpCodes contain the
            // data_sync key; isGroup decides which bean is checked.
            val isSupport = item.isGroup
                    && (item.groupBean?.dpCodes?.containsKey("data_sync") ?: false)
                    || !item.isGroup
                    && (item.deviceBean?.dpCodes?.containsKey("data_sync") ?: false)
            binding.tvDevFind.visibility = if (isSupport) View.VISIBLE else View.GONE

            if (isSupport) {
                val tvText = binding.tvDevFind.context.getString(com.calverex.smart.uispecs.R.string.scene_time_unit_second)
                val countdownRemaining = countdownMap[item.devOrGroupId]
                // Example: 4500 left gives 4.5, floored to 4, so the button reads 4 plus the
                // seconds unit and stays disabled. A missing entry gives 0.
                var secondInt = countdownRemaining?.div(1000f)?.let { Math.floor(it.toDouble()).toInt() } ?: 0
                if (secondInt > 0) {
                    binding.tvDevFind.isEnabled = false
                    binding.tvDevFind.text = "${secondInt}${tvText}"
                } else {
                    binding.tvDevFind.isEnabled = true
                    binding.tvDevFind.text = binding.tvDevFind.context.getString(R.string.light_discern)
                    // Drops the finished countdown so later binds start from the enabled state.
                    countdownMap.remove(item.devOrGroupId)
                }

                // Tapping shows a fixed 20-second label right away and asks the listener to find
                // the device; later numbers arrive only through updateCountdown.
                ViewUtil.setOnClickListener(binding.tvDevFind) {
                    binding.tvDevFind.isEnabled = false
                    binding.tvDevFind.text = "20$tvText"
                    sortListener?.onFindDevice(item)
                }
            }
        }

        /**
         * 获取对应的背景
         */
        private fun createItemBackground(position: Int): GradientDrawable {
            val context = itemView.context

            // Rounds the top corners when the row above is a header, and the bottom corners when
            // the row below is a header or this is the last row. Example: with header 0, children
            // 1 and 2, and header 3, row 1 gets a 12dp top and row 2 a 12dp bottom.
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.theme_base_white))

                // Below API N no corner radii are set, so the row stays a plain white rectangle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 判断上一个是否是父级
                    val topRadius = if (isParentRow(position - 1)) 12f else 0f

                    // 判断下一个是否是父级（或者是否为最后一项）
                    val bottomRadius =
                        if (position == itemCount - 1 || isParentRow(position + 1)) 12f else 0f

                    // 应用圆角：[左上, 右上, 右下, 左下]
                    cornerRadii = floatArrayOf(
                        dpToPx(topRadius, context), dpToPx(
                            topRadius,
                            context
                        ), // 左上
                        dpToPx(topRadius, context), dpToPx(
                            topRadius,
                            context
                        ), // 右上
                        dpToPx(bottomRadius, context), dpToPx(
                            bottomRadius,
                            context
                        ), // 右下
                        dpToPx(bottomRadius, context), dpToPx(
                            bottomRadius,
                            context
                        )  // 左下
                    )
                }

            }
        }

        /**
         * Looks up the product bean by the group's productId or the device's productBean id and
         * asks LightDeviceUtil whether it has a control dp; a null bean gives false.
         */
        private fun isLightDevice(item: DeviceAdjustSingleRoomEntity): Boolean {
            return if (item.isGroup) {
                item.groupBean?.let {
                    LightDeviceUtil.hasControlDp(ThingHomeSdk.getDataInstance().getProductBean(it.productId))
                } ?: false
            } else {
                item.deviceBean?.let {
                    val data = ThingHomeSdk.getDataInstance()
                    LightDeviceUtil.hasControlDp(data.getProductBean(it.productBean?.id))
                } ?: false
            }
        }


        /**
         * A virtual group counts as standard straight away. Otherwise the row is standard when
         * LightThingDeviceManager returns a product whose productType is 0. A null group id is
         * checked as 0L and a null group productId as "0".
         */
        private fun isStandardProduct(item: DeviceAdjustSingleRoomEntity): Boolean {
            return if (item.isGroup) {
                // 1.先判断是否为虚拟分组
                if (LightVirtualGroupIdListManager.getInstance().groupIdList.contains(item.groupBean?.id ?: 0L)) {
                    return true
                }
                val standardProduct: LightStandardProduct? = LightThingDeviceManager.getInstance().getStandardProduct((item.groupBean?.productId ?: 0L).toString())
                standardProduct != null && standardProduct.productType == 0
            } else {
                val standardProduct: LightStandardProduct? = LightThingDeviceManager.getInstance().getStandardProduct(item.deviceBean?.productBean?.id)
                standardProduct != null && standardProduct.productType == 0
            }
        }

        /**
         * 触摸事件
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Starts the drag on press. Returning false leaves the event for any other handling of
            // the handle view.
            if (event.action == MotionEvent.ACTION_DOWN) {
                mRecyclerView.startDrag(this)
            }

            return false
        }

        /**
         * 数据绑定
         */
        fun bind2(position: Int, item: DeviceAdjustSingleRoomEntity) {
            // Selected rows tint the check icon with the active color, others with the secondary
            // icon color.
            binding.ivCheckState.isSelected = item.isSelected
            binding.ivCheckState.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context, if (item.isSelected) com.calverex.smart.theme.R.color.theme_interactive_active else com.calverex.smart.theme.R.color.theme_icon_secondary
                )
            )
            // Falls back to the bundled light icon when no URL is set.
            if (item.iconUrl != null) {
                binding.ivIcon.setImageURI(item.iconUrl)
            } else {
                binding.ivIcon.setActualImageResource(R.drawable.homepage_light_icon_light_adjust)
            }

            // Tapping the icon toasts the warning only when one is present, matching the warn
            // badge below.
            binding.ivIcon.setOnClickListener {
                item.warnTip?.let { warnTip ->
                    if (warnTip.isNotEmpty()) {
                        ThingToastUtil.showToast(it.context, item.warnTip)
                    }
                }

            }
            binding.ivDeviceWarn.visibility = if (!item.warnTip.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.tvName.text = item.name

            // Passes the flat adapter position, which counts header rows, not the index within the
            // parent.
            binding.flCheckState.setOnClickListener {
                sortListener?.onCheckStateClick(item, bindingAdapterPosition)
            }

            binding.tvName.setOnClickListener {
                sortListener?.onNameClick(item, bindingAdapterPosition)
            }

            // Shows a left-rounded pressed background for 300 ms, then restores the normal
            // drawable; flOpen does the same on the right.
            binding.flClose.setOnClickListener {
                sortListener?.onCloseClick(item)
                it.background = SelectorUtil.createLeftRoundedSolidDrawable(
                    Utils.dpToPx(
                        it.context, 19f
                    )
                )
                it.postDelayed({
                    it.setBackgroundResource(R.drawable.homepage_light_left_close_bg)
                }, 300)
            }

            binding.flOpen.setOnClickListener {
                sortListener?.onOpenClick(item)
                it.background = SelectorUtil.createRightRoundedSolidDrawable(
                    Utils.dpToPx(
                        it.context, 19f
                    )
                )
                it.postDelayed({
                    it.setBackgroundResource(R.drawable.homepage_light_right_open_bg)
                }, 300)
            }

            // Sort mode hides the check, switch and find controls so only the drag handle is
            // active.
            if (openSort) {
                binding.flCheckState.visibility = View.GONE
                binding.itemIvDrag.visibility = View.VISIBLE
                binding.llSwitch.visibility = View.GONE
                binding.tvDevFind.visibility = View.GONE
            } else {
                binding.flCheckState.visibility = View.VISIBLE
                binding.itemIvDrag.visibility = View.GONE
                // The on/off switch appears for standard products and for products with a control
                // dp.
                binding.llSwitch.visibility = if (isStandardProduct(item) || isLightDevice(item)) View.VISIBLE else View.GONE
                updateFindButton(item = item)
            }
            // 位置有效时设置圆角背景
            if (position - 1 >= 0 && position <= itemCount - 1) {
                itemView.background = createItemBackground(position)
            }
        }

    }

    init {
        // Drag moves are accepted only between two child rows of the same parent; returning false
        // cancels that step.
        mRecyclerView.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = srcHolder.bindingAdapterPosition
                val toPosition = targetHolder.bindingAdapterPosition

                // 确保不移动父级标题，并处于同一个父级组内
                if (isParentRow(fromPosition) || isParentRow(toPosition) || findParentIndex(
                        fromPosition
                    ) != findParentIndex(toPosition)
                ) {
                    return false
                }
                // Swaps using each row's index inside the parent's children. For example, rows 1
                // and 2 under a header at 0 swap children 0 and 1, while the listener receives the
                // flat positions.
                val parent = parents[findParentIndex(fromPosition)]
                // 交换数据
                Collections.swap(
                    parent.childrenEntity,
                    getIClinddrenPosition(fromPosition),
                    getIClinddrenPosition(toPosition)
                )
                notifyItemMoved(fromPosition, toPosition)

                sortListener?.onItemMoved(fromPosition, toPosition)

                return true
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            }
        })
    }

    /**
     * Walks header positions in order. A position before the first row or past the last gives
     * false, which createItemBackground relies on for its neighbours.
     */
    private fun isParentRow(position: Int): Boolean {
        var currentPos = 0
        for (parentIndex in parents.indices) {
            if (position == currentPos) return true
            currentPos++ // 父级项
            if (expandedPositions.contains(parentIndex)) {
                currentPos += parents[parentIndex].childrenEntity.size
            }
        }
        return false
    }

    /**
     * Takes a parent index. A full refresh is needed because the row count and every later
     * position change.
     */
    private fun toggleExpanded(position: Int) {
        // 切换当前父级的展开/折叠状态
        if (expandedPositions.contains(position)) {
            expandedPositions.remove(position)
        } else {
            expandedPositions.add(position)
        }

        notifyDataSetChanged()
    }

    /**
     * Returns the row's index within its parent's children; header rows and positions past the end
     * throw IllegalArgumentException.
     */
    private fun getIClinddrenPosition(position: Int): Int {
        var currentPos = 0
        for (parentIndex in parents.indices) {
            if (expandedPositions.contains(parentIndex)) {
                val parent = parents[parentIndex]
                currentPos++ // 父级项
                for (entityIndex in parent.childrenEntity.indices) {
                    if (currentPos == position) return entityIndex
                    currentPos++ // 当前entity项
                }
            } else {
                currentPos++ // 父级项
            }
        }
        throw IllegalArgumentException("Invalid position")
    }


    /**
     * Returns the index of the parent owning a header or child row; positions past the last row
     * throw.
     */
    private fun findParentIndex(position: Int): Int {
        var currentPos = 0
        for (parentIndex in parents.indices) {
            if (position == currentPos) return parentIndex
            currentPos++ // 父级项
            if (expandedPositions.contains(parentIndex)) {
                val parent = parents[parentIndex]
                for (entityIndex in parent.childrenEntity.indices) {
                    if (currentPos == position) return parentIndex
                    currentPos++ // 当前entity项
                }
            }
        }
        throw IllegalArgumentException("Invalid position")
    }

    /**
     * Matches header rows only; a child row or an out-of-range position throws.
     */
    private fun findParentHeaderIndex(position: Int): Int {
        var currentPos = 0
        for (parentIndex in parents.indices) {
            if (position == currentPos) return parentIndex
            currentPos++ // 父级项
            if (expandedPositions.contains(parentIndex)) {
                val parent = parents[parentIndex]
                currentPos += parent.childrenEntity.size
            }
        }
        throw IllegalArgumentException("Invalid position")
    }


    /**
     * Returns the child entity at a child row; a header row throws.
     */
    private fun getEntityAt(position: Int): DeviceAdjustSingleRoomEntity {
        var currentPos = 0
        for (parentIndex in parents.indices) {
            currentPos++ // 父级项
            if (expandedPositions.contains(parentIndex)) {
                val parent = parents[parentIndex]
                for (entityIndex in parent.childrenEntity.indices) {
                    if (currentPos == position) {
                        return parent.childrenEntity[entityIndex]
                    }
                    currentPos++ // 当前entity项
                }
            }
        }
        throw IllegalArgumentException("Invalid position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PARENT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.homepage_light_item_adjust_single_room_device_parent,
                    parent,
                    false
                )
                ParentViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.homepage_light_item_adjust_single_room_device,
                    parent,
                    false
                )
                SortViewHolder(view)
            }
        }
    }

    /**
     * Each call walks the parents, so the cost grows with the number of parents.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isParentRow(position) -> VIEW_TYPE_PARENT
            else -> VIEW_TYPE_ENTITY
        }
    }

    /**
     * Example: two parents with 3 and 2 children, the second collapsed, give 2 + 3 = 5 rows.
     */
    override fun getItemCount(): Int {
        var count = 0
        count += parents.size // 所有父级项
        for (i in parents.indices) {
            if (expandedPositions.contains(i)) {
                count += parents[i].childrenEntity.size
            }
        }
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParentViewHolder -> {
                val parentIndex = findParentHeaderIndex(position)
                val parent = parents[parentIndex]
                holder.titleView.text = parent.name

                // ic_expand_more is shown while expanded and ic_expand_less while collapsed.
                if (expandedPositions.contains(parentIndex)) {
                    holder.expandButton.setImageResource(R.drawable.ic_expand_more)
                } else {
                    holder.expandButton.setImageResource(R.drawable.ic_expand_less)
                }

                // Toggles the parent index captured at bind time.
                holder.expandButton.setOnClickListener {
                    toggleExpanded(parentIndex)
                    // 更新父级状态
                    notifyItemChanged(position)
                }

            }

            is SortViewHolder -> {
                val item = getEntityAt(position)
                holder.bind2(position, item)
            }
        }
    }

    /**
     * Replaces everything and expands every parent; a null list leaves the adapter empty.
     */
    fun updateData(dataList: List<DeviceAdjustSingleRoomEntityWithParent>?) {
        parents.clear()
        originalParents.clear()
        originalChildren.clear()
        expandedPositions.clear()
        if (dataList != null) {
            parents.addAll(dataList)
            originalParents.addAll(dataList)
            // toList makes a separate list, so swaps on childrenEntity leave the saved order
            // intact.
            originalChildren.addAll(dataList.map { it.childrenEntity.toList() })
            expandedPositions.addAll(parents.indices)
        }
        notifyDataSetChanged()
    }

    /**
     * 获取已排序列表
     */
    fun getData(): List<DeviceAdjustSingleRoomEntity>{
        // Flattens the children of every parent in current order, collapsed ones included; header
        // rows are not part of the result.
        return parents.map { it.childrenEntity }.flatten()
    }

    /**
     * Callbacks for row actions. The positions passed are flat adapter positions that count header
     * rows.
     */
    interface OnSortListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        /**
         * Called after the button has already switched to its 20-second disabled state.
         */
        fun onFindDevice(item: DeviceAdjustSingleRoomEntity)

        fun onCloseClick(item: DeviceAdjustSingleRoomEntity)
        fun onOpenClick(item: DeviceAdjustSingleRoomEntity)

        //选择状态点击回调
        fun onCheckStateClick(item: DeviceAdjustSingleRoomEntity, pos: Int)

        fun onNameClick(item: DeviceAdjustSingleRoomEntity, pos: Int)
    }


    companion object {
        /**
         * Returned by getItemViewType and used by onCreateViewHolder to pick the layout; any other
         * type inflates a child row.
         */
        private const val VIEW_TYPE_PARENT = 0
        private const val VIEW_TYPE_ENTITY = 1
    }

}
