/*
 * Shows the devices found during pairing as a RecyclerView list of three row kinds: a success
 * header, a normal header, and device rows. The normal header shows a device count, a scanning
 * animation and an add-all button. Callers change rows through addDevice, successItem,
 * addSuccessItems, setDeviceState, changeItemsState and markProcessing. Each of these mutates
 * items and then sends notify calls, most of them also refreshing a header so its count follows
 * the change. Device rows pass clicks and timeouts to an OnDeviceItemListener. A Timer per
 * uniqueId advances a device's progress while it is processing, and every timer is cancelled when
 * the fragment's view is destroyed.
 */
package com.calverex.smart.activator.search.result.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logActivatorDebug
import com.calverex.smart.activator.core.kit.utils.logActivatorInfo
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean.DeviceItemType
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean.DeviceItemType.NORMAL_ITEM_TYPE
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceBinding
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceNormalTitleBinding
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceSuccessTitleBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.view.ThingDeviceStateView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.getRelationList
import com.calverex.smart.activator.search.result.util.logSearchInfo
import com.calverex.smart.activator.search.result.util.logSearchDebug
import com.calverex.smart.activator.ui.kit.ActivatorExtraFeatureManager
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.getStringById
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.Timer
import java.util.TimerTask

class SearchDeviceListAdapter(
    private val fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction through requireContext, so the adapter must be created while the
     * fragment is attached; it is used for Glide, colors and resource booleans.
     */
    private val context: Context = fragment.requireContext()

    /**
     * Rows in display order; header rows are beans whose deviceItemType is a title type. Assigning
     * this list directly sends no notify call.
     */
    var items: MutableList<ThingDisplayActiveBean> = mutableListOf()

    /**
     * Evaluated on the first device-row bind and then fixed for the adapter's life, so config
     * changes made later are not picked up.
     */
    private val editEnabled: Boolean by lazy {
        isPairDeviceEditEnabled()
    }

    /**
     * One Timer per uniqueId, added when a bind sees the processing state. An entry is removed
     * when a later bind of that device sees another state, or all at once on ON_DESTROY.
     */
    private val timers = mutableMapOf<String, Timer>()
    private var deviceItemListener: OnDeviceItemListener? = null
    /**
     * Controls the header's loading animation and keeps the normal header visible while true.
     */
    private var scanning = false
    /**
     * Set on the first non-failed addDevice call and never reset here, so addDevice appends at
     * most one normal header.
     */
    private var normalTitleAdded = false
    /**
     * Read only in bindNormalTitle; setShowAddAll sends no notify, so a change shows on the next
     * header bind.
     */
    private var showAddAll = false

    init {
        // Uses the fragment's viewLifecycleOwner, so the fragment's view must exist when the
        // adapter is built. Cancelling on ON_DESTROY keeps timer threads from running after the
        // view is gone.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                timers.values.forEach { it.cancel() }
                timers.clear()
            }
        })
    }

    /**
     * Finds the row by equality through indexOf, unlike indexOfBean, which matches on uniqueId.
     */
    fun refreshItem(itemBean: ThingDisplayActiveBean) {
        val index = items.indexOf(itemBean)
        notifyItemChanged(index)
    }

    /**
     * Only the normal header depends on scanning, so only the first row of that type is rebound.
     */
    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
        notifyItemTypeChanged(NORMAL_TITLE_ITEM_TYPE)
    }

    /**
     * 设置点击事件
     */
    fun setOnDeviceItemListener(listener: OnDeviceItemListener) {
        this.deviceItemListener = listener
    }

    /**
     * intersect keeps the rows that are equal to a bean in devList. Each one switches to
     * processing with the given timeout, and the rebind that follows starts its timer. With
     * timeout 50, the timer adds 20 per second and reaches 1000 after 50 seconds.
     */
    fun markProcessing(devList: List<ThingDisplayActiveBean>, timeout: Int) {
        for (item in items.intersect(devList)) {
            item.deviceState = ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
            item.timeOut = timeout
            val index = items.indexOf(item)
            notifyItemChanged(index)
        }
    }

    /**
     * 添加设备项
     */
    fun successItem(itemData: ThingDisplayActiveBean) {
        // Matched by uniqueId, so a new bean object for the same device still finds the old row.
        val index = indexOfBean(itemData)
        // Index 0 is skipped by this check, so a matching row at index 0 does not stop the flow.
        if (index > 0 && itemData.isActiveSuccess) {
            logSearchInfo("${itemData.deviceName} is successed!")
            return
        }
        // The state is set before the row moves, so the rebind at index 1 shows the success
        // overlay.
        itemData.deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
        logActivatorInfo("successItem ---- ,$index")

        setDeviceRoomName(itemData)

        // The old row is removed first so the device does not appear twice after the insert at
        // index 1.
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
        // Only index 0 is checked for the header. For example, [normalHeader, A] becomes
        // [normalHeader] after removing A, then [successHeader, normalHeader], then
        // [successHeader, A, normalHeader]. If the list is empty after the removal, neither a
        // header nor the device is added.
        if (items.isNotEmpty() && items[0].deviceItemType != SUCCESS_TITLE_ITEM_TYPE) {
            items.add(0, ThingDisplayActiveBean(SUCCESS_TITLE_ITEM_TYPE))
            notifyDataSetChanged()
        }

        if (items.isNotEmpty()) {
            items.add(1, itemData)
            notifyItemInserted(1)
        }
        // Both headers are rebound because each count depends on which devices succeeded.
        notifyItemTypeChanged(NORMAL_TITLE_ITEM_TYPE)
        notifyItemTypeChanged(SUCCESS_TITLE_ITEM_TYPE)
    }

    /**
     * Always inserts a new success header at index 0 without checking for an existing one. The
     * devices are appended at the end of the list, not placed under the header.
     */
    fun addSuccessItems(devices: List<ThingDisplayActiveBean>) {
        items.add(0, ThingDisplayActiveBean(SUCCESS_TITLE_ITEM_TYPE))
        notifyItemInserted(0)
        devices.forEach {
            setDeviceRoomName(it)
        }
        items.addAll(devices)
        notifyDataSetChanged()
    }

    /**
     * Replaces the row that has the same uniqueId without any notify call, so the new bean shows
     * on the row's next bind. Unknown devices are ignored.
     */
    fun updateDeviceInfo(itemData: ThingDisplayActiveBean) {
        logSearchDebug("updateDeviceInfo ----- , $itemData")
        val index = indexOfBean(itemData)
        if (index == -1) {
            return
        }
        items[index] = itemData
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val itemData = items[position]
        // Each row's enum itemType is used as the view type, and onCreateViewHolder and
        // onBindViewHolder switch on the same values.
        return itemData.deviceItemType.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = items[position]
        val itemViewType = getItemViewType(position)

        when (itemViewType) {
            NORMAL_ITEM_TYPE.itemType -> {
                // This cast holds because onCreateViewHolder builds the matching holder for each
                // view type.
                val viewHolder = holder as DeviceItemViewHolder
                bindDeviceItem(viewHolder, itemData)
            }
            SUCCESS_TITLE_ITEM_TYPE.itemType -> {
                val viewHolder = holder as SuccessTitleItemViewHolder
                bindSuccessTitle(viewHolder)
            }
            NORMAL_TITLE_ITEM_TYPE.itemType -> {
                val viewHolder = holder as NormalTitleItemViewHolder
                bindNormalTitle(viewHolder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two header types gets a device row.
        return when (viewType) {
            NORMAL_TITLE_ITEM_TYPE.itemType -> {
                val binding = ActivatorItemDeviceNormalTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NormalTitleItemViewHolder(binding)
            }
            SUCCESS_TITLE_ITEM_TYPE.itemType -> {
                val binding = ActivatorItemDeviceSuccessTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SuccessTitleItemViewHolder(binding)
            }
            else -> {
                val binding = ActivatorItemDeviceBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DeviceItemViewHolder(binding)
            }
        }
    }

    private fun bindDeviceItem(holder: DeviceItemViewHolder, itemData: ThingDisplayActiveBean) {
        // An empty or null icon shows the default drawable; otherwise Glide loads it into the row.
        if (TextUtils.isEmpty(itemData.deviceIcon)) {
            holder.iconView.setImageResource(R.drawable.activator_ic_device_default)
        } else {
            Glide.with(context).load(itemData.deviceIcon)
                .into(holder.iconView)
        }

        if (TextUtils.isEmpty(itemData.deviceName)) {
            holder.nameView.text = getStringById(R.string.ty_tw_default_device_name)
        } else {
            holder.nameView.text = itemData.deviceName
        }

        // The room line is collapsed, not just hidden, when there is no room name, so it takes no
        // space.
        if (!TextUtils.isEmpty(itemData.deviceRoomName)) {
            holder.roomNameView.text = itemData.deviceRoomName
            holder.roomNameView.visibility = View.VISIBLE
        } else {
            holder.roomNameView.visibility = View.GONE
        }

        // bind state view
        holder.deviceStateView.bindLifecycleOwner(fragment.viewLifecycleOwner)
        holder.deviceStateView.setIsShowSuccessEditBtn(editEnabled)
        // State work runs when the view's state differs from the bean's or the view last showed
        // another device, so timers are started or cancelled on a real change seen during binding.
        if (holder.boundUniqueId != itemData.uniqueId
            || holder.deviceStateView.getCurrentState() != itemData.deviceState) {
            holder.boundUniqueId = itemData.uniqueId
            logActivatorInfo("currentState = ${holder.deviceStateView.getCurrentState()} , newState = ${itemData.deviceState}，uniqueId = ${itemData.uniqueId}")
            holder.deviceStateView.updateState(itemData)
            // Checked after updateState, so the view's resulting state decides. The task runs
            // first at once (delay 0) and then every 1000 ms on the Timer's own thread. It is
            // started only if this uniqueId has no timer yet.
            if (holder.deviceStateView.getCurrentState() == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
                && !timers.containsKey(itemData.uniqueId)) {
                val timer = Timer()
                timer.scheduleAtFixedRate(object: TimerTask() {
                    override fun run() {
                        // Step is 1000 / timeOut per tick, so with timeOut = 50 each second adds
                        // 20 to process; the timer stops itself once process reaches 1000.
                        val processStep = 1000.0F / itemData.timeOut
                        itemData.process += processStep
                        // A later bind that sees a non-processing state also ends the timer.
                        if (itemData.process >= 1000) {
                            logActivatorInfo("cancel self : ${itemData.deviceName} : ${itemData.uniqueId}")
                            timer.cancel()
                        }
                    }
                }, 0, 1000)
                timers[itemData.uniqueId] = timer
            } else {
                // A device that is still processing keeps its running timer; any other state
                // cancels it and drops it from the map.
                if (holder.deviceStateView.getCurrentState() != ThingDeviceStateEnum.DEVICE_PROCESSING_STATE) {
                    timers[itemData.uniqueId]?.cancel()
                    timers.remove(itemData.uniqueId)
                }
            }
        }

        // Follows deviceState only; isActiveSuccess does not affect this overlay.
        if (itemData.deviceState == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE) {
            holder.successView.visibility = View.VISIBLE
        } else {
            holder.successView.visibility = View.GONE
        }

        // The guide link appears only when there is a non-empty guide entrance text. A click
        // passes the whole more-info bean to the listener.
        if (itemData.successDeviceMoreInfoBean != null
            && !itemData.successDeviceMoreInfoBean?.assistGuide?.guideEntranceText.isNullOrEmpty()) {
            holder.productUseView.visibility = View.VISIBLE
            holder.productUseView.setOnClickListener {
                deviceItemListener?.onAssistGuideClick(itemData.successDeviceMoreInfoBean!!)
            }
            holder.productUseView.text = itemData?.successDeviceMoreInfoBean?.assistGuide?.guideEntranceText
        } else {
            holder.productUseView.visibility = View.GONE
        }

        // Picks the message and color for each state; only the retry and fail states use the error
        // color.
        when (itemData.deviceState) {
            ThingDeviceStateEnum.DEVICE_ADD_STATE -> {
                holder.messageView.text =
                    getStringById(R.string.ty_search_ready)
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
            }
            ThingDeviceStateEnum.DEVICE_PROCESS_STATE -> {
                holder.messageView.text =
                    getStringById(R.string.activator_device_activate_btn)
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
            }
            ThingDeviceStateEnum.DEVICE_PROCESSING_STATE -> {
                // BLE_WIRED devices that do not pair through BLE Wi-Fi get their own pairing text;
                // all others share the join-process text.
                if (itemData.scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED)
                    && !itemData.isBleWiredDeviceUseBleWifi) {
                    holder.messageView.text =
                        getStringById(R.string.device_pairing_sub_title_1)
                } else {
                    holder.messageView.text =
                        getStringById(R.string.ty_activator_device_join_process)
                }

                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
            }
            ThingDeviceStateEnum.DEVICE_COMPLETE_STATE -> {
                holder.messageView.text =
                    getStringById(R.string.ty_activate_success_device_detail)
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
            }
            ThingDeviceStateEnum.DEVICE_RETRY_STATE -> {
                // Shows errorMsg as it is, with no default text, unlike the fail state below.
                holder.messageView.text = itemData.errorMsg
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_error_color))
            }
            ThingDeviceStateEnum.DEVICE_FAIL_STATE -> {
                val errorString: String? =
                    if (TextUtils.isEmpty(itemData.errorMsg)) {
                        getStringById(R.string.ty_tw_default_failed_msg)
                    } else {
                        itemData.errorMsg
                    }
                holder.messageView.text = errorString
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_error_color))
            }
            ThingDeviceStateEnum.WARNING_STATE -> {
                holder.messageView.text =
                    getStringById(R.string.ty_search_get_token_fail_error_msg)
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
            }
            ThingDeviceStateEnum.DEVICE_LOADING_STATE -> {
                // Devices that need Wi-Fi show the connect text while loading; others reuse the
                // join-process text.
                if (itemData.isNeedWifiDevice) {
                    holder.messageView.text =
                        getStringById(R.string.ty_search_connect_default_msg)
                } else {
                    holder.messageView.text =
                        getStringById(R.string.ty_activator_device_join_process)
                }
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
            }
            ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE -> {
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
                holder.messageView.text =
                    getStringById(R.string.connect_param_error)
            }

            else -> {
                holder.messageView.text =
                    getStringById(R.string.ty_search_ready)
                holder.messageView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal_color))
            }
        }

        // The listener is replaced on every bind and captures this itemData, so a recycled view
        // reports the device it last showed. Each callback does nothing while no
        // OnDeviceItemListener is set.
        holder.deviceStateView.setOnDeviceStateClickListener(object : ThingDeviceStateView.DeviceStateClickListener {
            override fun onEditClick() {
                deviceItemListener?.onItemEditClick(itemData)
            }

            override fun onAddDeviceClick() {
                deviceItemListener?.onItemAddClick(itemData)
            }

            override fun onSwitchClick() {
                deviceItemListener?.onItemSwitchClick(itemData)
            }

            override fun onStateClick() {
                deviceItemListener?.onItemStateClick(itemData)
            }

            override fun onRetryClick() {
                deviceItemListener?.onItemRetry(itemData)
            }

            override fun onCancelClick() {
                deviceItemListener?.onItemCancelClick(itemData)
            }

        })

        holder.deviceStateView.setOnDeviceTimeOutListener(object: ThingDeviceStateView.DeviceTimeOutListener {
            override fun onTimeOut() {
                deviceItemListener?.onItemTimeout(itemData)
            }

        })
    }

    private fun bindSuccessTitle(holder: SuccessTitleItemViewHolder) {
        // The count covers every row with isActiveSuccess, in any position in the list.
        holder.tvTitle.text = String.format(
            getStringById(R.string.success_devices_name),
            countActiveSuccess()
        )
    }

    private fun bindNormalTitle(holder: NormalTitleItemViewHolder) {
        // Counts devices that are neither headers, successful nor failed. For example,
        // [successHeader, A(success), normalHeader, B(fail), C, D] gives 2.
        val titleString = String.format(
            getStringById(R.string.ty_search_title),
            items.filterNot {
                it.deviceItemType == NORMAL_TITLE_ITEM_TYPE || it.deviceItemType == SUCCESS_TITLE_ITEM_TYPE
                    || it.isActiveSuccess || it.deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE
            }.size
        )

        holder.tvTitle.text = titleString
        if (showAddAll) {
            holder.addAllView.visibility = View.VISIBLE
        } else {
            holder.addAllView.visibility = View.GONE
        }

        if (scanning) {
            // Only started while scanning; when scanning stops, the view is just collapsed.
            holder.loadingView.G()
            holder.loadingView.visibility = View.VISIBLE
        } else {
            holder.loadingView.visibility = View.GONE
        }

        // The header stays visible while scanning or while some non-header row has not succeeded.
        // With scanning off and no device rows, both counts are 0, so the header collapses.
        holder.rootView.visibility = if (scanning
            || !(items.filter { it.isActiveSuccess }.size == countNonTitleItems())) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Set again on each bind; the click does nothing while no listener is set.
        holder.addAllView.setOnClickListener {
            deviceItemListener?.onAddAllClick()
        }
    }

    /**
     * Holds the views of one device row. boundUniqueId is the device last bound to it, which lets
     * a bind tell a recycled view from an update of the same device.
     */
    class DeviceItemViewHolder(binding: ActivatorItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.tvName
        val messageView: TextView = binding.tvMessage
        val roomNameView: TextView = binding.tvRoomName
        val deviceStateView: ThingDeviceStateView = binding.deviceStateView
        val iconView: ImageView = binding.ivIcon
        val successView: FrameLayout = binding.successView
        val productUseView: TextView = binding.tvProductUse
        val rootView: LinearLayout = binding.root
        /**
         * Starts as null, so the first bind of a new holder always runs the state update.
         */
        var boundUniqueId: String? = null
    }

    class SuccessTitleItemViewHolder(binding: ActivatorItemDeviceSuccessTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTitle: TextView = binding.tvContent
    }

    class NormalTitleItemViewHolder(binding: ActivatorItemDeviceNormalTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTitle: TextView = binding.tvContent
        val loadingView: LottieAnimationView = binding.loadingView
        val addAllView: TextView = binding.tvAddAll
        val rootView: RelativeLayout = binding.mRootView
    }

    fun addDevice(itemData: ThingDisplayActiveBean) {
        // A device whose uniqueId is already listed is ignored; TextUtils.equals treats two null
        // ids as equal.
        items.forEach {
            if (TextUtils.equals(it.uniqueId, itemData.uniqueId)) {
                logSearchDebug("same device add in list , ${itemData.deviceName}")
                return
            }
        }
        // The normal header goes in just before the first device that has not failed. Failed
        // devices added before that are appended without a header. For example, adding F(fail) and
        // then B gives [F, normalHeader, B].
        if (!normalTitleAdded && itemData.deviceState != ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
            normalTitleAdded = true
            items.add(ThingDisplayActiveBean(NORMAL_TITLE_ITEM_TYPE))
            notifyItemInserted(items.size - 1)
        }
        items.add(itemData)

        notifyItemInserted(items.size - 1)
        // The header count changes with each device added, so the header row is rebound.
        notifyItemTypeChanged(NORMAL_TITLE_ITEM_TYPE)
    }

    /**
     * Rebinds the row only when the state really changes. The fail state always refreshes the
     * header and the whole list, because failed devices drop out of the header count.
     */
    fun setDeviceState(itemData: ThingDisplayActiveBean, state: ThingDeviceStateEnum) {
        logSearchInfo("adapter ----- ${itemData.deviceName},${itemData.uniqueId},$state,${itemData.deviceState}")
        if (itemData.deviceState != state) {
            itemData.deviceState = state
            val index = items.indexOf(itemData)
            notifyItemChanged(index)
        }
        if (state == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
            notifyItemTypeChanged(NORMAL_TITLE_ITEM_TYPE)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns at once for an empty list. Otherwise it updates, one by one, the rows that are equal
     * to a bean in devList, and applies the same fail-state refresh as setDeviceState.
     */
    fun changeItemsState(devList: List<ThingDisplayActiveBean>, state: ThingDeviceStateEnum) {
        if (devList.isEmpty()) {
            return
        }
        val iterator = items.intersect(devList).iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.deviceState != state) {
                logActivatorInfo("changeItemToState ----- update")
                item.deviceState = state
                val index = items.indexOf(item)
                notifyItemChanged(index)
            }
        }
        if (state == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
            notifyItemTypeChanged(NORMAL_TITLE_ITEM_TYPE)
            notifyDataSetChanged()
        }
    }

    /**
     * Only the first row of the given type is rebound, since the list is built to hold one row per
     * header type.
     */
    private fun notifyItemTypeChanged(type: DeviceItemType) {
        for ((index, item) in items.withIndex()) {
            if (item.deviceItemType == type) {
                notifyItemChanged(index)
                break
            }
        }
    }

    /**
     * Counts device rows only, whatever their state; bindNormalTitle compares this with the
     * success count.
     */
    fun countNonTitleItems(): Int {
        return items.filterNot {
            it.deviceItemType == NORMAL_TITLE_ITEM_TYPE || it.deviceItemType == SUCCESS_TITLE_ITEM_TYPE
        }.size
    }

    private fun countActiveSuccess(): Int {
        return items.filter { it.isActiveSuccess }.size
    }

    fun setShowAddAll(show: Boolean) {
        this.showAddAll = show
    }

    /**
     * Fills a room name only when the current room id is positive and the bean has no name yet. It
     * looks the room up in the relation list by id, and leaves the name unset if no room matches.
     */
    private fun setDeviceRoomName(itemBean: ThingDisplayActiveBean) {
        val roomId = ActivatorContext.getCurrentRoomId()
        if (roomId > 0) {
            val roomName = itemBean.deviceRoomName
            if (roomName.isNullOrEmpty()) {
                logActivatorDebug("setDeviceRoomName: roomId:$roomId")

                var relationBean: RelationBean? = null
                for (item in getRelationList()) {
                    if (item.getRoomBean().id == roomId) {
                        relationBean = item
                        break
                    }
                }
                if (relationBean != null) {
                    itemBean.deviceRoomName = relationBean.getRoomBean().name
                }
                return
            }
        }
        logActivatorDebug("setDeviceRoomName: roomId:0")
    }

    /**
     * Returns the first row with the same uniqueId, or -1 when none matches.
     */
    private fun indexOfBean(itemBean: ThingDisplayActiveBean): Int {
        for ((index, item) in items.withIndex()) {
            if (TextUtils.equals(itemBean.uniqueId, item.uniqueId)) {
                return index
            }
        }
        return -1
    }

    /**
     * The PackConfig value, which defaults to the resource boolean, can turn editing off on its
     * own. When it allows editing, either of the two feature flags turns it on.
     */
    private fun isPairDeviceEditEnabled(): Boolean {
        val showEdit = PackConfig.getBoolean(
            "is_pair_device_edit_enable",
            context.resources.getBoolean(R.bool.is_pair_device_edit_enable)
        )
        if (!showEdit) {
            return showEdit;
        }
        return ActivatorExtraFeatureManager.isEditFeatureEnabled() || ActivatorExtraFeatureManager.isExtraEditFeatureEnabled()
    }

    /**
     * Callbacks from device-row buttons, the guide link, timeouts and the header's add-all button.
     * Every callback runs on the thread that delivers the view event.
     */
    interface OnDeviceItemListener {
        fun onItemAddClick(itemBean: ThingDisplayActiveBean)
        fun onItemStateClick(itemBean: ThingDisplayActiveBean)
        fun onItemRetry(itemBean: ThingDisplayActiveBean)
        fun onItemTimeout(itemBean: ThingDisplayActiveBean)
        fun onItemEditClick(itemBean: ThingDisplayActiveBean)
        fun onItemSwitchClick(itemBean: ThingDisplayActiveBean)
        fun onItemCancelClick(itemBean: ThingDisplayActiveBean)
        fun onAssistGuideClick(successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean)
        fun onAddAllClick()
    }
}
