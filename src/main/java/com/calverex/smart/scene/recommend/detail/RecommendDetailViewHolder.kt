/*
 * Binds one row of the recommended-scene detail list, either a scene action or a scene condition,
 * onto a single reusable cell. Each bind first resets the cell's style, then fills in the title
 * and caption from the scene extension helpers, and then adjusts the caption by executor or entity
 * type. Missing or offline devices get a faded icon and a warning suffix, which a layout pass
 * later re-ellipsizes so the suffix stays visible. Taps are forwarded to OnRecommendClickListener,
 * with the adapter position read at tap time.
 */
package com.calverex.smart.scene.recommend.detail

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getActionCloudIcon
import com.calverex.smart.scene.business.extensions.getActionIconRes
import com.calverex.smart.scene.business.extensions.getActionTitle
import com.calverex.smart.scene.business.extensions.getActionTitleWithDevice
import com.calverex.smart.scene.business.extensions.getConditionCloudIcon
import com.calverex.smart.scene.business.extensions.getConditionDisplayName
import com.calverex.smart.scene.business.extensions.getConditionDisplayText
import com.calverex.smart.scene.business.extensions.getConditionIconRes
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.recommend.databinding.GoShoppingDeviceLayoutBinding
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.util.TintDrawableUtil

/**
 * The holder is recycled across actions and conditions, so every visual change made by one bind
 * must be undone by the style methods at the start of the next bind.
 */
class RecommendDetailViewHolder(
    private val binding: RecommendDetailItemBinding,
    private val onRecommendClickListener: OnRecommendClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val TAG = "RecommendDetailViewHolder"
    }

    /**
     * Captured once, before any bind runs, because ellipsizeCaption sets the caption's ellipsize
     * to null. The style methods restore this value so a recycled cell truncates normally again.
     */
    private val defaultCaptionEllipsize: TextUtils.TruncateAt? =
        binding.cellRecommendItem.captionView?.ellipsize

    /**
     * Acts only when DeviceUtil has no device for the id and a non-blank product id exists. It
     * switches the info area to type 4, installs a freshly inflated view and replaces the caption
     * with a warning-coloured tip. Because it overwrites the caption, both bind methods call it
     * after all other caption work.
     */
    private fun bindGoShoppingCaption(entityId: String, productId: String?) {
        if (DeviceUtil.instance.getDeviceBean(entityId) == null) {
            if (!productId.isNullOrBlank()) {
                val cell = binding.cellRecommendItem
                cell.setInfoType(4)
                GoShoppingDeviceLayoutBinding.inflate(
                    LayoutInflater.from(cell.context),
                    null,
                    false
                ).run {
                    // A new layout is inflated on every bind, so each listener captures the
                    // product id of the item currently bound.
                    root.setOnClickListener {
                        onGoShoppingClick(productId, this@RecommendDetailViewHolder, it)
                    }
                    cell.setInfoCustomView(root)
                }
                val spannableString =
                    SpannableString(cell.context.getString(R.string.scene_go_shopping_tip))
                // The span runs from 0 to the full length, so the whole tip is drawn in the
                // warning colour.
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(cell.context, R.color.scene_warning_color)),
                    0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                cell.setCaption(spannableString)
            }
        }
    }

    private fun onGoShoppingClick(
        productId: String?,
        holder: RecommendDetailViewHolder,
        view: View?
    ) {
        // From bindGoShoppingCaption the id is already known to be non-blank; this check only
        // guards the nullable parameter.
        if (productId != null) {
            holder.onRecommendClickListener.onGoShopping(productId)
        }
    }

    private fun onActionInfoClick(
        holder: RecommendDetailViewHolder,
        sceneAction: SceneAction,
        view: View?
    ) {
        // The executor string, such as "mobileVoiceSend" or "smsSend", is what identifies the
        // info-button target to the listener.
        val executorProperty = sceneAction.getActionExecutor()
        holder.onRecommendClickListener.onInfoButtonClick(executorProperty)
    }

    private fun onItemClick(holder: RecommendDetailViewHolder, view: View?) {
        // The position is read when the tap happens rather than captured at bind time, so it
        // reflects where the row sits in the adapter now.
        holder.onRecommendClickListener.onActionClick(holder.bindingAdapterPosition)
    }

    private fun onItemButtonClick(holder: RecommendDetailViewHolder, view: View?) {
        // Condition rows report through onConditionClick, while action rows use onActionClick
        // above.
        holder.onRecommendClickListener.onConditionClick(holder.bindingAdapterPosition)
    }

    /**
     * Lays the text out with a width of Int.MAX_VALUE so nothing wraps, leaving only explicit
     * newlines to split lines. It returns the widest line. For "ab\ncdef" that is the width of
     * "cdef", whereas Paint.measureText would measure the whole string as one run.
     */
    fun measureTextWidth(text: SpannableStringBuilder, textPaint: TextPaint): Float {
        val staticLayout = StaticLayout(
            text,
            textPaint,
            Int.MAX_VALUE,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        val count: Int = staticLayout.lineCount
        var maxWidth = 0f

        for (i in 0 until count) {
            if (staticLayout.getLineWidth(i) > maxWidth) {
                maxWidth = staticLayout.getLineWidth(i)
            }
        }
        val measuredWidth = maxWidth
        return measuredWidth
    }

    /**
     * Undoes what a previous bind may have left behind: alpha 0.4 from an offline device, null
     * ellipsize from ellipsizeCaption, info type 4 from the go-shopping path, and the info icon
     * image set for voice or SMS actions.
     */
    private fun styleActionCell(cell: ThingCommonCell) {
        cell.setBackgroundColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_background)
        )
        cell.setShowIcon(true)
        cell.iconView?.alpha = 1f
        cell.captionView?.ellipsize = defaultCaptionEllipsize
        cell.setInfoType(3)
        cell.getTitleView()?.ellipsize = TextUtils.TruncateAt.END
        cell.getTitleView()?.setTextColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_title_text),
        )
        cell.getCaptionView()?.setTextColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_caption_text),
        )
        cell.getInfoTextView()?.setTextColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_caption_text),
        )
        ContextCompat.getDrawable(
            cell.context,
            com.calverex.smart.uicommoncomponents.R.drawable.smart_more_icon
        )?.let {
            cell.setInfoFunctionButtonImage(
                TintDrawableUtil.tint(
                    it,
                    ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_arrow_tint)
                )
            )
        }
    }

    /**
     * Applies the same resets as styleActionCell and also sets an icon placeholder. The button
     * image depends on the condition, so it is chosen per bind.
     */
    private fun styleConditionCell(cell: ThingCommonCell, condition: SceneCondition) {
        cell.setBackgroundColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_background)
        )
        cell.setShowIcon(true)
        cell.getTitleView()?.ellipsize = TextUtils.TruncateAt.END
        cell.getTitleView()?.setTextColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_title_text),
        )
        cell.getCaptionView()?.setTextColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_caption_text),
        )
        cell.getInfoTextView()?.setTextColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_caption_text),
        )
        cell.setInfoType(3)
        cell.iconView?.alpha = 1f
        cell.captionView?.ellipsize = defaultCaptionEllipsize
        cell.getIconView()?.hierarchy?.setPlaceholderImage(R.drawable.scene_icon_placeholder)
        ContextCompat.getDrawable(
            cell.context,
            com.calverex.smart.uicommoncomponents.R.drawable.smart_more_icon
        )?.let {
            // Entity type 99 shows no function button image
            cell.setInfoFunctionButtonImage(
                if (condition.getEntityType() == 99) null
                else TintDrawableUtil.tint(
                    it,
                    ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.cell_arrow_tint)
                )
            )
        }
    }

    /**
     * Sets the title, then a default caption that the executor-specific branches may replace. It
     * then picks the icon, wires or clears the info button, overlays the go-shopping tip for
     * device actions, and finally sets the row click.
     */
    fun bindAction(sceneAction: SceneAction) {
        val cell = binding.cellRecommendItem
        styleActionCell(cell)

        val context = cell.context

        cell.setTitle(getActionTitle(sceneAction, context))
        val actionTitleWithDevice = getActionTitleWithDevice(sceneAction, context)
        cell.setCaption(actionTitleWithDevice)
        val executorProperty = sceneAction.getActionExecutor()
        when {
            // A missing entity id falls back to group id 0L.
            executorProperty == "deviceGroupDpIssue" -> {
                cell.setCaption(
                    DeviceUtil.instance.getDeviceGroupRoomNameLegacy(
                        actionTitleWithDevice.toString(),
                        sceneAction.getEntityId()?.toLong() ?: 0L,
                    ),
                )
            }

            (executorProperty == "spaceControl" || executorProperty in deviceTypeActionArray) -> {
                // tempCaption is the device caption with the room name added. It is built before
                // the online check so both branches start from the same text.
                val tempCaption = DeviceUtil.instance.getDeviceRoomNameLegacy(
                    actionTitleWithDevice,
                    sceneAction.getEntityId() ?: ""
                )
                val device = DeviceUtil.instance.getDeviceBean(
                    sceneAction.getEntityId() ?: ""
                )

                // A device that is not found and not delete-marked counts as present, so only an
                // explicit offline flag or a deletion mark fades the row.
                if (sceneAction.isDevDelMark() || (device != null && device.getIsOnline() == false)) {
                    // 设备移除，或者离线
                    cell.iconView?.alpha = 0.4f

                    // isAction is true here, so ellipsizeCaption measures widths through
                    // StaticLayout rather than Paint.measureText.
                    refreshDeviceCaption(
                        context,
                        cell,
                        this@RecommendDetailViewHolder.bindingAdapterPosition,
                        tempCaption,
                        sceneAction.isDevDelMark(),
                        device,
                        true
                    )
                } else {
                    cell.setCaption(tempCaption)
                }
            }

            executorProperty in scenarioV2BatchControlTypeArray -> {
                // Only group entries whose "entityId" is a String that resolves to a known device
                // are kept. An empty list therefore means none of the grouped devices could be
                // found.
                val relationGroup = sceneAction.getRelationGroup()
                val groups = relationGroup?.getGroups()
                val devices = mutableListOf<DeviceBean>()
                if (relationGroup != null && groups != null) {
                    for (item in groups) {
                        val entityId = item["entityId"] as? String ?: ""
                        val deviceBean = DeviceUtil.instance.getDeviceBean(entityId)
                        if (deviceBean != null) {
                            devices.add(deviceBean)
                        }
                    }
                }
                bindBatchControlCaption(context, cell, actionTitleWithDevice, devices)
            }

        }

        // A cloud icon takes priority over the bundled icon resource.
        if (getActionCloudIcon(sceneAction) != null) {
            cell.setIcon(getActionCloudIcon(sceneAction))
        } else {
            cell.setIcon(getActionIconRes(sceneAction))
        }

        val actionExecutor = sceneAction.getActionExecutor()
        // Only voice and SMS actions get the info button. Every other executor clears the listener
        // below, because the recycled cell may still hold one from an earlier row.
        if (actionExecutor == "mobileVoiceSend" || actionExecutor == "smsSend") {
            cell.setOnInfoFunctionButtonClickListener {
                onActionInfoClick(this@RecommendDetailViewHolder, sceneAction, it)
            }
            cell.setInfoFunctionButtonImage(com.calverex.smart.scene.recommend.R.drawable.recommend_info_icon)

            val actionDisplayNew = sceneAction.getActionDisplayNew()

            // The "package_has_expired" entry is preferred, and "voice_package_has_expired" is
            // read only when the first is absent.
            var typeObject = actionDisplayNew?.get("package_has_expired")
            if (typeObject == null) {
                typeObject = actionDisplayNew?.get("voice_package_has_expired")
            }

            val actionExpireStringsKey = typeObject
            if (actionExpireStringsKey != null) {
                val messageText = context.getString(R.string.scene_push_message_open)
                val msg: SpannableString =
                    SpannableString("$messageText ${actionExpireStringsKey[0]}")
                // The span starts at messageText.length, so it colours the separating space and
                // the expiry text but not the message. With a 5-character message, the span covers
                // index 5 to the end.
                msg.setSpan(
                    ForegroundColorSpan(ThingTheme.m2),
                    messageText.length,
                    msg.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                cell.setCaption(msg)
            }
        } else {
            cell.setOnInfoFunctionButtonClickListener(null)
        }

        // Runs after every other caption step so the go-shopping tip, when it applies, is the
        // caption that remains.
        if (executorProperty in deviceTypeActionArray) {
            bindGoShoppingCaption(sceneAction.getEntityId(), sceneAction.getProductId())
        }

        binding.root.setOnClickListener {
            onItemClick(this@RecommendDetailViewHolder, it)
        }
    }

    /**
     * Mirrors bindAction for conditions. Entity type 34 and the device condition types get room
     * and status captions, then the icon is chosen and the go-shopping overlay is applied last.
     */
    fun bindCondition(sceneCondition: SceneCondition) {
        val cell = binding.cellRecommendItem
        styleConditionCell(cell, sceneCondition)

        val context = cell.context

        cell.setTitle(getConditionDisplayText(sceneCondition, context))

        val subTitle: SpannableStringBuilder =
            SpannableStringBuilder().append(getConditionDisplayName(sceneCondition, context))

        cell.setCaption(subTitle)
        val entityType = sceneCondition.getEntityType()
        if (entityType == 34 || entityType in deviceTypeConditionArray) {
            val tempCaption =
                DeviceUtil.instance.getDeviceRoomNameLegacy(subTitle, sceneCondition.getEntityId() ?: "")

            val device = DeviceUtil.instance.getDeviceBean(sceneCondition.getEntityId() ?: "")
            // No isAction argument is passed, so this path measures with Paint.measureText during
            // ellipsizing.
            if (sceneCondition.isDevDelMark() || (device != null && device.getIsOnline() == false)) {
                // 设备移除，或者离线
                cell.iconView?.alpha = 0.4f

                refreshDeviceCaption(
                    context,
                    cell,
                    this@RecommendDetailViewHolder.bindingAdapterPosition,
                    tempCaption,
                    sceneCondition.isDevDelMark(),
                    device
                )
            } else {
                cell.setCaption(tempCaption)
            }
        }

        if (getConditionCloudIcon(sceneCondition) != null) {
            cell.setIcon(getConditionCloudIcon(sceneCondition))
        } else {
            cell.setIcon(getConditionIconRes(sceneCondition))
        }
        if (sceneCondition.getEntityType() in deviceTypeConditionArray) {
            bindGoShoppingCaption(
                sceneCondition.getEntityId(),
                sceneCondition.getProductId()
            )
        }

        binding.root.setOnClickListener {
            onItemButtonClick(this@RecommendDetailViewHolder, it)
        }
    }

    /**
     * appendDeviceStatus appends to subTitle itself and returns the same builder, so length1 must
     * be read before the call. Work happens only when the text grew, which means a status suffix
     * was actually added.
     */
    private fun refreshDeviceCaption(
        context: Context,
        cellView: ThingCommonCell,
        posi: Int,
        subTitle: SpannableStringBuilder,
        isDevDelMark: Boolean,
        device: DeviceBean?,
        isAction: Boolean = false,
    ) {
        val length1 = subTitle.length
        val finaySubTitle = appendDeviceStatus(context, subTitle, isDevDelMark, device)
        val length2 = finaySubTitle.length

        if (length2 > length1) {
            L.e(
                TAG,
                "device[index=$posi] removed or offline. length1: $length1, length2: $length2"
            )
            cellView.setCaption(finaySubTitle)

            // The caption layout reflects the new text only after a layout pass, so ellipsizing is
            // posted instead of run immediately.
            cellView.captionView?.post {
                ellipsizeCaption(
                    cellView,
                    length2,
                    length1,
                    posi,
                    subTitle,
                    this@RecommendDetailViewHolder,
                    context,
                    isDevDelMark,
                    device,
                    isAction,
                )
            }
        }
    }

    /**
     * Runs only when the last line was ellipsized. It keeps the visible part of the original
     * caption, adds "…", re-appends the status, then drops one character before the ellipsis at a
     * time until the text fits ellipsizedWidth. Example: length1 20, suffix 10 (length2 30),
     * ellipsis starting at 15 gives endIndex 14, so characters 0..14 plus "…" plus the suffix are
     * measured.
     */
    private fun ellipsizeCaption(
        cellView: ThingCommonCell,
        length2: Int,
        length1: Int,
        posi: Int,
        subTitle: SpannableStringBuilder,
        holder: RecommendDetailViewHolder,
        context: Context,
        isDevDelMark: Boolean,
        device: DeviceBean?,
        isAction: Boolean,
    ) {
        val captionView: TextView = cellView.captionView!!
        val layout: Layout? = captionView.layout
        if (layout != null && layout.lineCount > 0
            && layout.getEllipsisCount(layout.lineCount - 1) > 0
        ) {
            var ellipsizedWidth = layout.ellipsizedWidth
            val lastLineIndex = layout.lineCount - 1
            val ellipsisCount = layout.getEllipsisCount(lastLineIndex)
            val appendDevStatusLength = length2 - length1
            var endIndex = 0
            val startIndex: Int = layout.getLineStart(0)
            endIndex = layout.getEllipsisStart(
                layout.lineCount - 1
            ) - 1
            L.i(
                TAG,
                "device[index=$posi] display text visibleStart: $startIndex, visibleEnd: $endIndex, appendDevStatusLength: $appendDevStatusLength"
            )

            // When fewer characters are visible than the suffix adds, the caption is left exactly
            // as the TextView truncated it.
            if (endIndex < appendDevStatusLength) {
                return
            }

            // subTitle already carries the suffix, so the cap keeps the kept prefix inside the
            // original length1 characters.
            if (endIndex > length1 - 1) {
                endIndex = length1 - 1
            }

            // SpannableStringBuilder.subSequence returns a new SpannableStringBuilder, which makes
            // the cast hold and keeps the appends from touching subTitle.
            var subSeq = subTitle.subSequence(startIndex, endIndex + 1)

            L.i(TAG, "device[index=$posi] first subSequence endIndex_0: ${endIndex}")
            val showText = holder.appendDeviceStatus(
                context,
                (subSeq as SpannableStringBuilder).append("…"),
                isDevDelMark,
                device
            )

            var fullTextWidth = 0f

            var measureCount = 0
            // Drop one visible character at a time until the text with the status suffix fits
            do {
                fullTextWidth = if (isAction) {
                    holder.measureTextWidth(showText, layout.paint)
                } else {
                    layout.paint.measureText(showText.toString())
                }
                if (fullTextWidth > ellipsizedWidth) {
                    measureCount++
                    showText.delete(endIndex, endIndex + 1)
                    endIndex--
                } else {
                    break
                }
            } while (true)

            // Turning ellipsize off stops the TextView from truncating again and cutting the
            // suffix. The style methods restore it on the next bind.
            cellView.captionView?.ellipsize = null
            cellView.setCaption(showText)
        }
    }

    /**
     * Builds the caption for batch-control actions. An empty device list becomes a warning that
     * all devices are removed. In the native family mode, the devices are summarised per room.
     * Otherwise the original caption is kept.
     */
    private fun bindBatchControlCaption(
        context: Context,
        cellSceneDetail: ThingCommonCell,
        oriSubtitle: SpannableStringBuilder,
        deviceList: List<DeviceBean>
    ) {
        if (deviceList.isEmpty()) {
            val tint = context.getString(R.string.scene_all_device_remove)
            oriSubtitle.clear()
            oriSubtitle.append(tint)
            // After clear() the start index works out to 0, so the whole warning is coloured.
            oriSubtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.scene_warning_color
                    )
                ),
                oriSubtitle.length - tint.length,
                oriSubtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            cellSceneDetail.setCaption(oriSubtitle)

            return
        }

        if (FamilyConfigUtil.isNativeFamily()) {
            // Counts the listed devices that belong to each room, keyed by room id. notInRoomCount
            // is whatever remains after subtracting those per-room counts.
            val roomsForDevices = RelationUtil.instance.getRoomsForDevices(deviceList)
            val offlineCount = deviceList.count { !it.getIsOnline() }
            val roomDeviceCountList = mutableMapOf<Any, Int>()
            var totalDeviceCountForRooms = 0
            roomsForDevices.forEach { room ->
                val roomDeviceIds = room.getDeviceList().map { it.devId }
                val count = deviceList.count { it.devId in roomDeviceIds }
                totalDeviceCountForRooms += count
                roomDeviceCountList[room.getRoomId()] = count
            }
            val notInRoomCount = deviceList.size - totalDeviceCountForRooms
            val finalSubTitle = SpannableStringBuilder()
            // Rooms are written in the family service's room order and rooms with no counted
            // devices are skipped. For example, room A holding 2 of 3 devices gives A's entry
            // followed by the no-room entry for 1.
            RelationUtil.instance.getFamilyService()?.getRoomList()?.forEach { room ->
                val deviceCount = roomDeviceCountList[room.getRoomId()] ?: 0
                if (deviceCount > 0) {
                    finalSubTitle.append(
                        "${room.getName()} | ${
                            context.getString(
                                R.string.scene_room_device_count,
                                deviceCount
                            )
                        }"
                    )
                    finalSubTitle.append(", ")
                }
            }
            if (notInRoomCount > 0) {
                finalSubTitle.append(context.getString(R.string.scene_no_room_device_count, notInRoomCount))
                finalSubTitle.append(", ")
            }
            // Each entry is followed by ", ", so the final separator is stripped.
            if (finalSubTitle.endsWith(", ")) {
                finalSubTitle.delete(
                    finalSubTitle.length - 2,
                    finalSubTitle.length
                )
            }
            cellSceneDetail.setCaption(finalSubTitle)
            L.i(TAG, "native bindingScenarioV2BatchControlCaptionView: ${finalSubTitle}")
        } else {
            // Outside the native family mode the caption from getActionTitleWithDevice is shown
            // unchanged.
            cellSceneDetail.setCaption(oriSubtitle)
            L.i(TAG, "miniApp bindingScenarioV2BatchControlCaptionView: ${oriSubtitle}")
        }
    }

    /**
     * A deletion mark takes priority over offline. A missing device that is not delete-marked adds
     * nothing. The builder passed in is modified and returned, not copied.
     */
    private fun appendDeviceStatus(
        context: Context,
        subtitle: SpannableStringBuilder,
        isDelete: Boolean,
        device: DeviceBean?
    ): SpannableStringBuilder {
        val deviceStatus: String? = if (isDelete) {
            // 设备已移除
            context.getString(R.string.scene_device_removed)
        } else if (device != null && device.getIsOnline() == false) {
            // 设备已下线
            context.getString(R.string.scene_device_offline)
        } else {
            // 设备存在
            null
        }
        if (deviceStatus != null) {
            subtitle.append(" |").append(" $deviceStatus")
            // The span covers only the status text, not the " | " or the space before it. For a
            // 7-character status, the last 7 characters turn the warning colour.
            subtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.scene_warning_color
                    )
                ),
                subtitle.length - deviceStatus.length,
                subtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return subtitle
    }
}
