/*
 * Shows the light preset templates for the current room in a RecyclerView, either as a list of
 * template rows or as a single status card. updateData fills the backing list and picks one view
 * type for every position. getItemCount and onBindViewHolder read the shared sync status from
 * LightPresetActionManager, so an empty list or the forbidden status gives exactly one card.
 * Template rows open the add-preset page with the room and template fields in a Bundle. The status
 * card maps each sync status to an image, text and button; its buttons start a sync, poll the
 * result or remove the instance relation, and the callbacks redraw that same card.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.devices

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.light.android.scene.bean.PresetSyncResultRespBean
import com.calverex.light.android.scene.bean.PresetSyncRespBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.home.ui.light.databinding.LightRoomPresetsEmptyItemBinding
import com.calverex.smart.home.ui.light.databinding.LightRoomPresetsItemBinding
import com.calverex.smart.homepage.light.room.dpc.manager.LightDeviceListManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetActionManager
import com.calverex.smart.homepage.light.room.dpc.manager.SYNC_STATUS
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.ViewUtil
import com.calverex.utilscore.ui.ThingToastUtil

class LightRoomPresetsItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for the template rows. It is replaced wholesale by updateData and emptied by
     * the test cycle.
     */
    private val items = mutableListOf<PresetDeviceTemplateBean>()

    /**
     * View type returned for every position. It starts as ViewHolder.TYPE_NORMAL (1) and is only
     * recomputed inside updateData.
     */
    private var itemType = 1

    /**
     * Bound to the main looper, so testRunnable and its reposts run on the UI thread, where
     * notifyDataSetChanged is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Gate checked on every tick of testRunnable; while it is false, a tick neither advances the
     * status nor reposts itself.
     */
    private var testModeEnabled = false

    companion object


    /**
     * Returns the live backing list rather than a copy, so a later updateData or test tick changes
     * what a caller holds.
     */
    fun getData(): List<PresetDeviceTemplateBean> {
        return items
    }

    /**
     * Null and empty input both leave the list empty. The method itself sends no change
     * notification, so the RecyclerView only redraws when a notify call follows.
     */
    fun updateData(data: List<PresetDeviceTemplateBean>?) {
        items.clear()
        items.addAll(if (data.isNullOrEmpty()) emptyList() else data)
        val size = items.size
        L.i("LightPresetScene", "LightRoomPresetsItemAdapter unInstantiated size:$size, syncStatus:${LightPresetActionManager.getSyncStatus().statusCode}")
        // The condition must match getItemCount. For example, 3 items with status FORBIDDEN give
        // TYPE_NONE, and getItemCount gives 1, so a single status card is shown instead of three
        // rows.
        itemType =
            if (items.isEmpty() || LightPresetActionManager.getSyncStatus() == SYNC_STATUS.SYNC_STATUS_FORBIDDEN)
                ViewHolder.TYPE_NONE else ViewHolder.TYPE_NORMAL
    }

    /**
     * Self-rescheduling tick: each run advances the status once and posts itself again 2000 ms
     * later, until testModeEnabled turns false.
     */
    private val testRunnable = object : Runnable {
        override fun run() {
            if (testModeEnabled) {
                advanceSyncStatusForTest()
                // 循环调度
                handler.postDelayed(this, 2000)
            }
        }
    }

    /**
     * Clears the rows so the adapter falls back to the single status card. It then moves the
     * shared status one step along the cycle FAIL → SUCCESS → ING → WAIT → FORBIDDEN → FAIL, so
     * each card state appears in turn.
     */
    private fun advanceSyncStatusForTest() {
        items.clear()
        val current = LightPresetActionManager.getSyncStatus()
        val next = when (current) {
            SYNC_STATUS.SYNC_STATUS_FAIL -> SYNC_STATUS.SYNC_STATUS_SUCCESS
            SYNC_STATUS.SYNC_STATUS_SUCCESS -> SYNC_STATUS.SYNC_STATUS_ING
            SYNC_STATUS.SYNC_STATUS_ING -> SYNC_STATUS.SYNC_STATUS_WAIT
            SYNC_STATUS.SYNC_STATUS_WAIT -> SYNC_STATUS.SYNC_STATUS_FORBIDDEN
            SYNC_STATUS.SYNC_STATUS_FORBIDDEN -> SYNC_STATUS.SYNC_STATUS_FAIL
        }
        // Writes to the shared manager, not to a local field, so getItemCount and the
        // EmptyViewHolder binding both see the new status on the following redraw.
        LightPresetActionManager.setSyncStatus(next)
        L.i("LightPresetScene", "test mode - syncStatus change: ${current.name}(${current.statusCode}) -> ${next.name}(${next.statusCode})")

        // Full refresh, because the item count and the card content can both change with the
        // status.
        notifyDataSetChanged()
    }

    /**
     * Either exactly one card (empty list or FORBIDDEN) or one row per item. The status is read
     * live here, while itemType holds whatever updateData computed last.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty() || LightPresetActionManager.getSyncStatus() == SYNC_STATUS.SYNC_STATUS_FORBIDDEN)
            1 else items.size
    }

    /**
     * Every position has the same type, so the list never mixes template rows with the status
     * card.
     */
    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // Guard for the case where rows are bound while the list is shorter than the
                // count, for example after the test tick clears items; the holder is then left as
                // it was.
                if (position < 0 || position >= items.size) return
                val item = items[position]
                holder.bind(item)
            }
            is EmptyViewHolder -> {
                // The card always shows the status current at bind time, not the one current when
                // the list was set.
                holder.bind(LightPresetActionManager.getSyncStatus())
            }
        }
    }

    /**
     * Any type other than TYPE_NORMAL, including TYPE_NONE (0), produces the status card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewHolder.TYPE_NORMAL -> {
                ViewHolder.create(parent)
            }
            else -> {
                EmptyViewHolder.create(parent)
            }
        }
    }

    /**
     * One template row: the template name, plus either an add icon or a busy status view,
     * depending on whether instantiation is ongoing.
     */
    class ViewHolder(
        private val binding: LightRoomPresetsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val TYPE_NORMAL = 1

            const val TYPE_NONE = 0

            @JvmStatic
            fun create(
                parent: ViewGroup,
            ): ViewHolder {
                val viewBinding = LightRoomPresetsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(viewBinding)
            }
        }

        /**
         * Every branch sets both views' visibility and the click listener, so a recycled row never
         * keeps state from an earlier item.
         */
        fun bind(item: PresetDeviceTemplateBean) {
            binding.itemName.text = item.name
            if (item.isInstantiateOngoing) {
                // 实例化中就不可点击了
                binding.itemAdd.visibility = View.GONE
                binding.itemStatus.visibility = View.VISIBLE
                // An empty listener replaces any navigation listener left from a previous bind, so
                // tapping a busy row does nothing.
                ViewUtil.setOnClickListener(binding.root) { _ -> }
            } else {
                binding.itemAdd.visibility = View.VISIBLE
                binding.itemStatus.visibility = View.GONE
                ViewUtil.setOnClickListener(binding.root) {
                    // Navigation only happens inside the callback passed to
                    // LightHomeUtil.checkRoleThen, never directly from the tap.
                    LightHomeUtil.checkRoleThen(binding.root.context) {
                        val urlBuilder =
                            UrlBuilder(binding.root.context, "add_light_preset_group")
                        Bundle().apply {
                            // The room id is read at tap time, not at bind time.
                            putLong("roomId", LightHomeUtil.getCurrentRoomId())
                            putString("name", item.name)
                            putString("serialNo", item.serialNo)
                            putInt("category", item.category)

                            /**
                             * List<String>.toTypedArray()  -> Array<String> -> String[]
                             */
                            (item.supportedProductIds as List<String>?)?.let {
                                // The key is added only when the product id list is non-null; for
                                // a null list the Bundle simply has no "supportedProductIds"
                                // entry.
                                putStringArray("supportedProductIds", it.toTypedArray())
                            }
                        }.let {
                            urlBuilder.putExtras(it)
                        }
                        // Executed after the extras are attached, so the target page receives the
                        // full Bundle.
                        UrlRouter.execute(urlBuilder)
                    }
                }
            }
        }
    }

    /**
     * Single card shown in place of the rows. Its image, message and one button are rewritten for
     * each sync status, and the callbacks of that button can redraw the card again.
     */
    class EmptyViewHolder(
        private val binding: LightRoomPresetsEmptyItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Selects the data-sync failure message in showSyncError.
             */
            private const val ERROR_TYPE_DATA = 0

            /**
             * Selects the template-change failure message in showSyncError.
             */
            private const val ERROR_TYPE_TEMPLATE = 1

            @JvmStatic
            fun create(parent: ViewGroup): EmptyViewHolder {
                val binding = LightRoomPresetsEmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return EmptyViewHolder(binding)
            }
        }

        /**
         * Baseline applied before every state. showForbidden hides the button and
         * showRemoveRelation changes its background and text colour; without this reset a recycled
         * card would keep those looks in the sync and query states.
         */
        private fun showDoneState() {
            binding.ivEmpty.visibility = View.VISIBLE
            binding.btnNoPresetView.visibility = View.VISIBLE
            binding.btnNoPresetView.setBackgroundResource(R.drawable.light_room_preset_done_btn_bg)
            binding.btnNoPresetView.setTextColor(itemView.context.resources.getColor(R.color.thing_theme_color_m1_n1))
        }

        /**
         * Unlike the callbacks below, binding never writes the status back; it only draws what the
         * manager holds.
         */
        fun bind(syncStatus: SYNC_STATUS) {
            L.i("LightRoomDSLFragment", "EmptyViewHolder syncStatus:${syncStatus.statusCode}")
            // 先做初始化
            showDoneState()
            when (syncStatus) {
                // 未同步
                SYNC_STATUS.SYNC_STATUS_WAIT -> {
                    showDataSync()
                }
                // 已同步
                SYNC_STATUS.SYNC_STATUS_SUCCESS -> {
                    showRemoveRelation()
                }
                // 同步失败,
                SYNC_STATUS.SYNC_STATUS_FAIL -> {
                    showSyncError(ERROR_TYPE_DATA)
                }
                // 不可操作
                SYNC_STATUS.SYNC_STATUS_FORBIDDEN -> {
                    showForbidden()
                }
                // 数据同步中
                SYNC_STATUS.SYNC_STATUS_ING -> {
                    showQueryResult()
                }
            }

        }

        /**
         * The button is hidden, so no action can be started from this state.
         */
        private fun showForbidden() {
            binding.ivEmpty.visibility = View.VISIBLE
            binding.ivEmpty.setImageResource(R.drawable.light_preset_forbidden)
            binding.tvNoPresetView.text =
                itemView.context.getString(R.string.light_preset_template_tips_cant_operate)
            binding.btnNoPresetView.visibility = View.GONE
        }

        /**
         * The button polls the server for the sync result. The response decides the next card
         * state; this method does not change the stored status.
         */
        private fun showQueryResult() {
            binding.ivEmpty.setImageResource(R.drawable.light_preset_issue)
            binding.tvNoPresetView.text =
                itemView.context.getString(R.string.light_preset_template_query_result)
            binding.btnNoPresetView.visibility = View.VISIBLE
            binding.btnNoPresetView.text =
                itemView.context.getString(R.string.light_preset_template_btn_title_query_results)
            ViewUtil.setOnClickListener(binding.btnNoPresetView) {
                // With any offline device, the check stops at a toast and no request is sent.
                if (LightDeviceListManager.hasOfflineDevices()) {
                    ThingToastUtil.showToast(
                        itemView.context,
                        itemView.context.getString(R.string.thing_light_preset_has_device_offline)
                    )
                    return@setOnClickListener
                }
                LightPresetActionManager.fetchSyncResult(
                    LightHomeUtil.getCurrentHomeId(),
                    LightHomeUtil.getCurrentRoomId(),
                    object : IThingLightResultCallback<PresetSyncResultRespBean> {
                        // A null result leaves the card unchanged. Otherwise the checks run in a
                        // fixed order: an ongoing template change wins over a device template add
                        // or relay remove, and only when both are false is taskStatus compared
                        // against the status codes.
                        override fun onSuccess(result: PresetSyncResultRespBean?) {
                            L.i("LightRoomDSLFragment", "fetchSyncResult success, result:$result")
                            result?.let {
                                if (result.isHasTemplateChangeOngoing) {
                                    showForbidden()
                                } else if (result.isHasDeviceTemplateAddOrRelayRemove) {
                                    // Re-queries the template list instead of redrawing this card.
                                    LightPresetsManager.queryTemplateList()
                                } else {
                                    // A taskStatus code that matches none of FAIL, SUCCESS or ING
                                    // leaves the card as it is, with no toast.
                                    val taskStatus = it.taskStatus
                                    if (taskStatus == SYNC_STATUS.SYNC_STATUS_FAIL.statusCode) {
                                        // 数据同步失败
                                        showSyncError(ERROR_TYPE_DATA)
                                    } else if (taskStatus == SYNC_STATUS.SYNC_STATUS_SUCCESS.statusCode) {
                                        // 同步成功
                                        if (it.isHasTemplateChange) { // 数据发生变更
                                            showDataSync()
                                        } else if (it.isHasDataNotSync) {
                                            showDataSync()
                                        } else {
                                            showRemoveRelation()
                                        }
                                    } else if (taskStatus == SYNC_STATUS.SYNC_STATUS_ING.statusCode) {
                                        ThingToastUtil.showToast(
                                            itemView.context,
                                            itemView.context.getString(R.string.thing_light_preset_data_syncing)
                                        )
                                    }
                                }
                            }


                        }

                        // Shows the raw code and message in a toast; the card stays in the query
                        // state.
                        override fun onFailure(
                            errorCode: String?,
                            errorMessage: String?
                        ) {
                            L.i("LightRoomDSLFragment", "fetchSyncResult error, code:$errorCode, msg:$errorMessage")
                            ThingToastUtil.showToast(
                                itemView.context,
                                "code:$errorCode, msg:$errorMessage"
                            )
                        }
                    })
            }
        }

        /**
         * Tapping the button first asks for confirmation in a dialog; cancel does nothing.
         */
        private fun showRemoveRelation() {
            binding.ivEmpty.setImageResource(R.drawable.light_preset_unbind)
            binding.tvNoPresetView.text =
                itemView.context.getString(R.string.light_preset_template_remove_relation)
            binding.btnNoPresetView.visibility = View.VISIBLE
            binding.btnNoPresetView.text =
                itemView.context.getString(R.string.light_preset_template_btn_title_remove_relation)
            binding.btnNoPresetView.setBackgroundResource(R.drawable.light_room_preset_done_btn_bg_unbind)
            binding.btnNoPresetView.setTextColor(itemView.context.resources.getColor(R.color.thing_theme_color_unbind_text))
            ViewUtil.setOnClickListener(binding.btnNoPresetView) {
                val context = this.itemView.context
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    context?.getString(com.calverex.smart.base.R.string.z3),
                    context?.getString(R.string.light_preset_template_alert_remove_relation),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onCancelClick() {

                        }

                        override fun onConfirmClick() {
                            // Both nulls are passed straight to removeInstanceRelation, after the
                            // home and room ids.
                            LightPresetActionManager.removeInstanceRelation(
                                LightHomeUtil.getCurrentHomeId(),
                                LightHomeUtil.getCurrentRoomId(),
                                null,
                                null,
                                object : IThingLightResultCallback<Boolean> {
                                    override fun onSuccess(result: Boolean?) {
                                        L.i("LightRoomDSLFragment", "removePresetInstanceRelation success, result:$result")
                                        // On success, the template list is queried again rather
                                        // than this card being redrawn.
                                        LightPresetsManager.queryTemplateList()
                                    }

                                    // On failure, the card stays as it was and the error is only
                                    // shown in a toast.
                                    override fun onFailure(
                                        errorCode: String?,
                                        errorMessage: String?
                                    ) {
                                        L.i("LightRoomDSLFragment", "removePresetInstanceRelation error, code:$errorCode, msg:$errorMessage")
                                        ThingToastUtil.showToast(
                                            itemView.context,
                                            "code:$errorCode, msg:$errorMessage"
                                        )
                                    }
                                })
                        }

                    }
                )
            }
        }

        /**
         * Reuses showDataSync so the button offers a retry, then replaces only the message. An
         * errType matching neither constant keeps the plain sync message.
         */
        private fun showSyncError(errType: Int) {
            showDataSync()
            when (errType) {
                ERROR_TYPE_DATA -> {
                    binding.tvNoPresetView.text =
                        itemView.context.getString(R.string.light_preset_template_data_sync_error)
                }

                ERROR_TYPE_TEMPLATE -> {
                    binding.tvNoPresetView.text =
                        itemView.context.getString(R.string.light_preset_template_change_error)
                }
            }
        }

        /**
         * Sets no button background or colour of its own, so it relies on showDoneState having
         * reset them earlier in the same bind.
         */
        private fun showDataSync() {
            binding.ivEmpty.setImageResource(R.drawable.light_preset_issue)
            binding.tvNoPresetView.text =
                itemView.context.getString(R.string.light_preset_template_data_sync)
            binding.btnNoPresetView.visibility = View.VISIBLE
            binding.btnNoPresetView.text =
                itemView.context.getString(R.string.light_preset_template_btn_title_datasync)
            ViewUtil.setOnClickListener(binding.btnNoPresetView) {
                if (LightDeviceListManager.hasOfflineDevices()) {
                    ThingToastUtil.showToast(
                        itemView.context,
                        itemView.context.getString(R.string.thing_light_preset_has_device_offline)
                    )
                    return@setOnClickListener
                }
                // The sync request uses the home and room ids read at tap time, not at bind time.
                LightPresetActionManager.syncPreset(
                    LightHomeUtil.getCurrentHomeId(),
                    LightHomeUtil.getCurrentRoomId(),
                    object : IThingLightResultCallback<PresetSyncRespBean> {
                        override fun onSuccess(result: PresetSyncRespBean?) {
                            L.i("LightRoomDSLFragment", "issuePresetData success, result:$result")
                            result?.let {
                                // On an ongoing template change, the card and the shared status
                                // both become FORBIDDEN. After the next full refresh, getItemCount
                                // also collapses to the one card.
                                if (result.isHasTemplateChangeOngoing) {
                                    showForbidden()
                                    LightPresetActionManager.setSyncStatus(SYNC_STATUS.SYNC_STATUS_FORBIDDEN)
                                } else {
                                    // The toast joins two strings around the timeout value. For
                                    // example, a timeout of 30 yields the "about required" text,
                                    // then 30, then the seconds unit.
                                    ThingToastUtil.showToast(
                                        itemView.context,
                                        itemView.context.getString(R.string.thing_light_preset_about_required)
                                                + result.timeout + itemView.context.getString(R.string.scene_time_unit_second)
                                    )
                                    showQueryResult()
                                    // Storing ING means a later rebind redraws the query card that
                                    // was just shown, instead of the sync card.
                                    LightPresetActionManager.setSyncStatus(SYNC_STATUS.SYNC_STATUS_ING)
                                }
                            }
                        }

                        override fun onFailure(
                            errorCode: String?,
                            errorMessage: String?
                        ) {
                            L.i("LightRoomDSLFragment", "issuePresetData error, code:$errorCode, msg:$errorMessage")
                            ThingToastUtil.showToast(
                                itemView.context,
                                "code:$errorCode, msg:$errorMessage"
                            )
                            // A failed request switches the card to the data error message, and
                            // its button retries the sync.
                            showSyncError(ERROR_TYPE_DATA)
                        }
                    })
            }
        }
    }
}
