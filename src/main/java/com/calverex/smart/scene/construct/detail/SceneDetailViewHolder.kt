/*
 * Renders one scene action or one scene condition into a reusable ThingCommonCell inside a
 * RecyclerView list. It sets the style, title, caption, icon and click handler for that row.
 * bindAction and bindCondition each reapply the cell style, set the title and a first caption,
 * then branch on the action executor or condition entity type to rebuild the caption from room,
 * device or group data. Rows backed by a deleted or offline device get a dimmed icon and go
 * through updateDeviceCaption. That method appends a warning-colored status and, once the caption
 * has been laid out, may shorten the text so the status stays visible. Clicks are forwarded to the
 * listener with the adapter position read at click time.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getActionCloudIcon
import com.calverex.smart.scene.business.extensions.getActionDisplayTitle
import com.calverex.smart.scene.business.extensions.getActionIconRes
import com.calverex.smart.scene.business.extensions.getActionTitleWithDevice
import com.calverex.smart.scene.business.extensions.getConditionCloudIcon
import com.calverex.smart.scene.business.extensions.getConditionDisplayName
import com.calverex.smart.scene.business.extensions.getConditionDisplayText
import com.calverex.smart.scene.business.extensions.getConditionIconRes
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * One holder type serves both action rows and condition rows, and recycled holders keep earlier
 * view state. Because of that, every bind starts by reapplying the full cell style before it sets
 * any content.
 */
class SceneDetailViewHolder(
    private val binding: SceneDetailItemBinding,
    private val onSceneDetailClickListener: OnSceneDetailClickListener
) : RecyclerView.ViewHolder(binding.root) {

    // 离线和已删除设备的文字描述 追加在副标题的后面
    // 当副标题内容太多以至于超过可显示长度（略掉的部分大于[离线和已删除设备的文字描述]的长度），则应改变显示文字内容的方式，为解决此问题将分以下两种方式
    // 1. commonCell的captionView(TextView)能放的下
    // 2. commonCell的captionView(TextView)存在省略号的时候，则通过遍历方式所有字符追加在最后一行是否放得下
    private fun ThingCommonCell.updateDeviceCaption(
        context: Context,
        index: Int, /* action or condition index位置 */
        oriSubtitle: SpannableStringBuilder,
        isDevDelMark: Boolean, /* 设备是否已被删除 */
        deviceBean: DeviceBean?, /* 是否存在设备数据 */
        isApplyAction: Boolean /* action或condition两个部分会做一些差异化处理 */
    ) {
        // The length is read before appending because appendDeviceStatus mutates the builder in
        // place and returns that same object. After the next line, both names refer to one
        // builder, so the original length would otherwise be lost.
        val length1 = oriSubtitle.length
        val oriSubtitle = oriSubtitle.appendDeviceStatus(context, isDevDelMark, deviceBean)
        val length2 = oriSubtitle.length

        // appendDeviceStatus adds text only for a deleted or offline device. The two callers check
        // that same condition before calling, so this branch runs for every call they make.
        if (length2 > length1) { // appendDevStatus has applied
            L.e(
                TAG,
                "device[index=$index] removed or offline. length1: $length1, length2: $length2"
            )
            // The caption is set first so the TextView can measure it. The check for truncation is
            // posted to run after layout, when the TextView's Layout and its ellipsis data exist.
            setCaption(oriSubtitle)
            // The text is captured so the posted block can tell whether the holder was rebound to
            // another item before it ran.
            val postedCaption = captionView?.text
            captionView?.post {
                // This is a reference comparison, not an equality check. Any later setCaption on
                // this cell replaces the text object, so stale work for a previous item is
                // dropped.
                if (captionView?.text !== postedCaption) return@post
                // The layout is still null if the view has not been measured yet. In that case the
                // ellipsized caption is left as it is.
                val layout = captionView!!.layout ?: return@post
                if (layout.lineCount <= 0) return@post
                val lastLineEllipsisCount = layout.getEllipsisCount(layout.lineCount - 1)
                // The fix-up only runs when the last line was cut short with an ellipsis. An
                // untruncated caption already shows the whole status.
                if (lastLineEllipsisCount > 0) { // ellipsize
                    // ellipsizedWidth is the horizontal space the ellipsized line may use. The
                    // rebuilt line has to fit within this width.
                    val originEllipsizedWidth: Int = layout.ellipsizedWidth
                    // This is the length of the appended " | status" text. For example, a status
                    // of "Offline" gives 2 + 8 = 10 characters.
                    val appendDevStatusLength = length2 - length1

                    var trimmedCount = 0

                    // 获取第一行起始位置
                    val visibleStart = layout.getLineStart(0)
                    // 获取最后一行末尾位置（至省略号开头）
                    val visibleLastLineEnd = layout.getEllipsisStart(layout.lineCount - 1) - 1

                    L.i(
                        TAG,
                        "device[index=$index] display text visibleStart: $visibleStart, visibleEnd: $visibleLastLineEnd, appendDevStatusLength: $appendDevStatusLength"
                    )

                    // If fewer characters are visible than the status itself needs, no shortened
                    // line could hold the status. The truncated caption is left unchanged.
                    if (visibleLastLineEnd < appendDevStatusLength) return@post

                    // 结束位置不能超过追加状态前的副标题
                    var keptEndIndex = visibleLastLineEnd.coerceAtMost(length1 - 1)
                    L.i(
                        TAG,
                        "device[index=$index] first subSequence endIndex_$trimmedCount: $keptEndIndex"
                    )
                    // 这里使用subSequence，subSequence的范围是[start,end)，不包含end，所以[visibleStart, visibleEnd]范围数据sub
                    val fullText = (oriSubtitle
                        .subSequence(visibleStart, keptEndIndex + 1) as SpannableStringBuilder)
                        .append("…")
                        .appendDeviceStatus(context, isDevDelMark, deviceBean)

                    // Action rows are measured through a StaticLayout, which takes the spans into
                    // account. Condition rows are measured with the paint on the plain string.
                    fun measureWidth(): Float {
                        return if (isApplyAction) {
                            val width = measureTextWidth(fullText, layout.paint)
                            width
                        } else {
                            val fullTextWidth =
                                layout.paint.measureText(fullText.toString())
                            fullTextWidth
                        }
                    }

                    var fullTextWidth = measureWidth()
                    // 逐个删掉省略号前的字符，直到整行能放下
                    while (fullTextWidth > originEllipsizedWidth && keptEndIndex >= 0) {
                        // keptEndIndex is exclusive-adjusted: subSequence took [visibleStart,
                        // keptEndIndex], so the character at keptEndIndex is the last one kept before
                        // the "…". This index is only correct while visibleStart is 0; a nonzero
                        // start would shift it.
                        fullText.delete(keptEndIndex, keptEndIndex + 1)
                        trimmedCount++
                        keptEndIndex--
                        fullTextWidth = measureWidth()
                    }
                    // If the line still does not fit after every kept character is removed,
                    // nothing is changed. The original ellipsized caption stays.
                    if (fullTextWidth > originEllipsizedWidth) return@post

                    // Ellipsizing is switched off so the TextView does not cut the rebuilt text,
                    // which already has its own "…", a second time. The status then ends the
                    // visible line.
                    captionView?.ellipsize = null // 补全后 要清空省略号样式
                    setCaption(fullText)
                }
            }
        }
    }

    /**
     * Appends " |" and then " status" to the receiver and returns the receiver. The deleted mark
     * wins over the offline state. A null device without the deleted mark appends nothing.
     */
    private fun SpannableStringBuilder.appendDeviceStatus(
        context: Context,
        isDevDelMark: Boolean,
        deviceBean: DeviceBean?
    ): SpannableStringBuilder {
        val devDelStatusStr = if (isDevDelMark) {
            context.getString(R.string.scene_device_deleted)
        } else if (deviceBean != null && deviceBean.isOnline == false) {
            context.getString(R.string.scene_device_offline)
        } else null

        if (devDelStatusStr != null) {
            append(" |")
            append(" $devDelStatusStr")
            // The warning color spans only the status words and not the " | " separator. Text
            // inserted at the span's start would also take the color, and text inserted at its end
            // would not.
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.scene_status_warning
                    )
                ),
                this.length - devDelStatusStr.length,
                this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE/*开始包含，结束不包含*/
            )
            return this
        }
        return this
    }

    /**
     * The icon alpha, background and color filter are reset here because the offline branch dims
     * the icon to 0.4 and the ruleTrigger branch adds a colored background and a white tint. A
     * recycled cell would otherwise carry these over to another row.
     */
    private fun ThingCommonCell.applyActionCellStyle() {
        setBackgroundColor(
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.card_background)
        )

        setShowIcon(true)
        setShowArrow(true)
        iconView?.alpha = 1f
        iconView?.background = null
        iconView?.clearColorFilter()

        titleView?.apply {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.title_text))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            setTypeface(null, Typeface.BOLD)
        }
        infoTextView?.setTextColor(
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.caption_text)
        )
        captionView?.apply {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.caption_text))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        }
    }

    /**
     * Shared with action styling, except that the arrow is hidden for entityType 99. Of the icon's
     * state, only the alpha is reset here.
     */
    private fun ThingCommonCell.applyConditionCellStyle(conditionData: SceneCondition) {
        setBackgroundColor(
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.card_background)
        )

        setShowIcon(true)
        // Hides the trailing arrow for conditions whose entityType is 99.
        setShowArrow(conditionData.entityType != 99)

        titleView?.apply {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.title_text))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            setTypeface(null, Typeface.BOLD)
        }
        infoTextView?.setTextColor(
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.caption_text)
        )
        captionView?.apply {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.caption_text))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        }
        iconView?.alpha = 1f
    }

    /**
     * Starts from the action's default icon resource. It then scans every scene whose id equals
     * the action's entityId. A match without both a cover icon and a display color keeps the
     * default, and return@forEach just moves on to the next scene. A match with both gets a
     * rounded rectangle in that color behind a white-tinted cover icon.
     */
    private fun ThingCommonCell.bindRuleTriggerIcon(
        normalSceneList: List<NormalScene>?,
        actionData: SceneAction
    ) {
        iconView?.let { iconView ->
            iconView.setActualImageResource(actionData.getActionIconRes())
            normalSceneList?.forEach { normalScene ->
                if (normalScene.id == actionData.entityId) {
                    val icon = normalScene.coverIcon
                    val displayColor = normalScene.displayColor
                    if (icon.isNullOrEmpty() || displayColor.isNullOrEmpty()) {
                        iconView.setActualImageResource(actionData.getActionIconRes())
                        return@forEach
                    }
                    // 构建动态背景
                    val cornerRadius =
                        iconView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.icon_corner_radius)
                    // The display color is accepted with or without a leading '#'. For example,
                    // "FF8800" becomes "#FF8800" before it is parsed.
                    val coverColor = if (displayColor.startsWith("#")) displayColor else "#$displayColor"
                    iconView.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        this.cornerRadius = cornerRadius
                        val backgroundColor = Color.parseColor(coverColor)
                        setColor(backgroundColor)
                    }
                    // 设置前景图标颜色为白色
                    iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    setIcon(normalScene.coverIcon)
                }
            }
        }
    }

    /**
     * The first caption is the action's device title. Each executor branch below may replace it.
     * The ruleTrigger branch returns from the inner apply early, which skips the generic icon
     * lookup at the end so the icon it set survives. The click binding after that apply still
     * runs.
     */
    fun bindAction(action: DiffSceneAction) {
        binding.cellSceneDetail.apply {
            applyActionCellStyle()

            action.actionData.apply {
                // 设置标题
                setTitle(getActionDisplayTitle(binding.cellSceneDetail.context))
                val oriSubtitle = getActionTitleWithDevice(binding.cellSceneDetail.context)
                setCaption(oriSubtitle)

                // With no resolved devices, the caption becomes a single warning message. In a
                // native family, the caption lists device counts per room. Otherwise, the device
                // title set earlier is kept.
                fun applyScenarioV2BatchControlCaptionView(deviceList: List<DeviceBean>) {
                    if (deviceList.isEmpty()) {
                        val stringDevices = context.getString(R.string.scene_all_device_remove)
                        // The original subtitle builder is cleared and reused, so the warning
                        // replaces the device title instead of being added after it.
                        oriSubtitle.clear()
                        oriSubtitle.append(stringDevices)
                        oriSubtitle.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.scene_status_warning
                                )
                            ),
                            oriSubtitle.length - stringDevices.length,
                            oriSubtitle.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE/*开始包含，结束不包含*/
                        )
                        setCaption(oriSubtitle)
                    } else {
                        if (FamilyConfigUtil.isNativeFamily()) {
                            // room
                            val listRoom = RelationUtil.getRoomsOfDevices(deviceList)
                            val countOfflineDevice = deviceList.count { !it.isOnline }
                            var countOfControlled = 0
                            val mapOfRoomControlledDeviceCount = mutableMapOf<Long, Int>()
                            if (listRoom.isNotEmpty()) {
                                // For each room that holds any of the listed devices, this counts
                                // the listed devices in that room, stores the count by roomId and
                                // adds it to the running total.
                                listRoom.forEach { room ->
                                    val devIds = room.deviceList.map { it.devId }
                                    val count = deviceList.count { it.devId in devIds }
                                    countOfControlled += count
                                    mapOfRoomControlledDeviceCount[room.roomId] = count
                                }
                            }

                            // Devices not found in any returned room are reported together. For
                            // example, 5 devices with 2 in room A and 1 in room B leave 2 for the
                            // other-rooms entry.
                            val otherRoomDevCount = deviceList.size - countOfControlled
                            SpannableStringBuilder().apply {
                                // Walking the family's full room list puts the rooms in the
                                // family's order. Only rooms with a count above zero are written,
                                // each as an optional "group / " prefix, then "room | count" and a
                                // ", " separator. If the family service is null, only the
                                // other-rooms part can appear.
                                RelationUtil.getFamilyService()
                                    ?.roomList
                                    ?.forEach { room ->
                                        val countOfControlledDevice =
                                            mapOfRoomControlledDeviceCount[room.roomId]
                                                ?: 0
                                        if (countOfControlledDevice > 0) {
                                            val roomGroupName = action.roomTagsData?.let {
                                                RelationUtil.getRoomTag(room.roomId, it)
                                            }
                                            // A room group prefix is added only when the room's
                                            // tag has a group id that is neither null nor 0.
                                            if (roomGroupName?.roomGroupId != null && roomGroupName.roomGroupId != 0L) {
                                                roomGroupName.roomGroupName?.let {
                                                    append(it)
                                                    append(" / ")
                                                }
                                            }
                                            append("${room.name} | ${context.getString(R.string.scene_room_device_count, countOfControlledDevice)}")
                                            append(", ")
                                        }
                                    }
                                if (otherRoomDevCount > 0) {
                                    append(
                                        context.getString(
                                            R.string.scene_other_room_device_count,
                                            otherRoomDevCount
                                        )
                                    )
                                    append(", ")
                                }
                                // Every entry ends with ", ", so the final separator is trimmed.
                                // An empty builder is left as it is.
                                if (endsWith(", ")) {
                                    delete(length - 2, length)
                                }
                            }.apply {
                                setCaption(this)
                                L.i(TAG, "native bindingScenarioV2BatchControlCaptionView: $this")
                            }
                        } else {
                            setCaption(oriSubtitle)
                            L.i(TAG, "miniApp bindingScenarioV2BatchControlCaptionView: $oriSubtitle")
                        }
                    }
                }

                // The group's room label comes from DeviceUtil, with 0 used when there is no
                // entity id. The warning is appended only when the device list is non-null and
                // empty, because a null list makes the size check false.
                fun bindingdeviceGroupCaptionView() {
                    SpannableStringBuilder().apply {
                        val text = oriSubtitle.toString()
                        append(
                            DeviceUtil.getDeviceGroupRoomName2(
                                text,
                                action.actionData.entityId?.toLong() ?: 0L,
                                action.roomTagsData
                            )
                        )
                        val deviceGroupDevice = DeviceUtil.getGroupDevices(action.actionData.entityId.toLong())
                        if (deviceGroupDevice?.size == 0) {
                            append(" | ")
                            val stringDevices = binding.root.resources.getString(R.string.thing_scene_group_empty)
                            append(stringDevices)
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        binding.cellSceneDetail.context,
                                        R.color.scene_status_warning
                                    )
                                ),
                                this.length - stringDevices.length,
                                this.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE/*开始包含，结束不包含*/
                            )
                        }
                    }.apply {
                        setCaption(this)
                    }
                }

                // Builds "room | device count", with an optional "group / " in front of the room.
                // The default-room text is used when no room is found. A room with an empty name
                // produces no room part at all. With zero devices, a warning asks the user to pick
                // data points instead of showing a count.
                fun bindingSpaceSnapshotCaptionView(deviceList: List<DeviceBean>) {
                    // 构建副标题
                    val countDevices = deviceList.size
                    val subtitle = SpannableStringBuilder()
                    val roomGroup = RelationUtil.getRoomTagAndRoom(
                        action.actionData.entityId?.toLong() ?: 0L,
                        action.roomTagsData
                    )

                    if (roomGroup.second == null) {
                        val stringDefaultRoom =
                            context.getString(R.string.scene_default_room)
                        subtitle.append(stringDefaultRoom)
                        subtitle.append(" | ")
                    } else {
                        roomGroup.second?.let {
                            if (it.name != null && it.name.isNotEmpty()) {
                                // The group name is prefixed only for a group id that is neither
                                // null nor 0, the same rule as in the batch-control caption.
                                if (roomGroup.first?.roomGroupId != null && roomGroup.first?.roomGroupId != 0L) {
                                    roomGroup.first?.let { room ->
                                        room.roomGroupName?.let { name ->
                                            subtitle.append(name)
                                            subtitle.append(" / ")
                                        }
                                    }
                                }
                                subtitle.append(roomGroup.second?.name)
                                subtitle.append(" | ")
                            }
                        }
                    }

                    if (countDevices == 0) {
                        val stringDevices = context.getString(R.string.scene_select_dp_for_snapshot)
                        subtitle.append(stringDevices)
                        subtitle.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.scene_status_warning
                                )
                            ),
                            subtitle.length - stringDevices.length,
                            subtitle.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE/*开始包含，结束不包含*/
                        )
                    } else {
                        subtitle.append(
                            context.getString(
                                R.string.scene_snapshot_device_count,
                                countDevices.toString()
                            )
                        )
                    }
                    setCaption(subtitle)
                    L.i(TAG, "native bindingSpaceSnapshotCaptionView: $subtitle")
                }

                // Device-backed executors use rounded icon corners. Batch, snapshot and unmatched
                // executors reset the corner radius to 0, which matters on a recycled cell.
                when (action.actionData.actionExecutor) {
                    "deviceGroupDpIssue" -> {
                        bindingdeviceGroupCaptionView()
                        iconView?.setCornerRadius(
                            context.resources.getDimension(com.calverex.dimencompat.R.dimen.icon_corner_radius)
                        )
                    }

                    "spaceControl",
                    in deviceTypeActionArray,
                        -> {
                        // The room name is added to the device title. The result is passed to
                        // updateDeviceCaption so the status can follow it.
                        val subtitleRoomName = DeviceUtil.getDeviceRoomName2(
                            oriSubtitle, action.actionData.entityId ?: "",
                            action.roomTagsData,
                        )
                        val deviceBean = DeviceUtil.getDeviceBean(action.actionData.entityId ?: "")
                        // Passing true makes updateDeviceCaption measure candidate lines through a
                        // StaticLayout.
                        if (action.actionData.isDevDelMark || deviceBean?.isOnline == false) {
                            iconView?.alpha = 0.4f
                            updateDeviceCaption(
                                context,
                                bindingAdapterPosition,
                                subtitleRoomName,
                                action.actionData.isDevDelMark,
                                deviceBean,
                                true
                            )
                        } else {
                            setCaption(subtitleRoomName)
                        }
                        iconView?.setCornerRadius(
                            context.resources.getDimension(com.calverex.dimencompat.R.dimen.icon_corner_radius)
                        )
                    }

                    in scenarioV2BatchControlTypeArray -> {
                        // Each group map should hold an "entityId" string. A missing or non-string
                        // value becomes "" before the lookup. Devices that cannot be resolved are
                        // dropped by filterNotNull, and duplicates are kept here.
                        val devices = action.actionData.relationGroup?.groups?.map {
                            val entityId = it["entityId"] as? String ?: ""
                            DeviceUtil.getDeviceBean(entityId)
                        }?.filterNotNull() ?: emptyList()
                        applyScenarioV2BatchControlCaptionView(devices)
                        iconView?.setCornerRadius(0f)
                    }

                    "spaceSnapshot" -> {
                        val devices = action.actionData.relationGroup?.groups?.map {
                            val entityId = it["entityId"] as? String ?: ""
                            DeviceUtil.getDeviceBean(entityId)
                        }?.filterNotNull() ?: emptyList()
                        // Unlike batch control, snapshot devices are deduplicated by devId before
                        // they are counted.
                        bindingSpaceSnapshotCaptionView(devices.distinctBy { it.devId })
                        iconView?.setCornerRadius(0f)
                    }

                    "ruleTrigger" -> {
                        bindRuleTriggerIcon(action.normalSceneList, action.actionData)
                        // 规则触发的图标已单独设置
                        return@apply
                    }

                    else -> {
                        iconView?.setCornerRadius(0f)
                    }
                }

                // A cloud icon takes priority over the local resource icon.
                if (getActionCloudIcon() != null) {
                    setIcon(getActionCloudIcon())
                } else {
                    setIcon(getActionIconRes())
                }
            }
        }

        // bindingAdapterPosition is read when the click happens, not at bind time, so the listener
        // gets the row's current position.
        UIUtil.bindOnClick(binding.root) {
            onSceneDetailClickListener.onActionClick(bindingAdapterPosition)
        }
    }

    /**
     * Follows the same pattern as bindAction. Device-backed conditions are entityType 34 or types
     * in deviceTypeConditionArray, and their status caption is measured with the plain paint.
     */
    fun bindCondition(condition: DiffSceneCondition) {
        binding.cellSceneDetail.apply {
            applyConditionCellStyle(condition.conditionData)

            condition.conditionData.apply {
                // 设置标题
                setTitle(getConditionDisplayText(binding.cellSceneDetail.context))

                // 构建副标题
                val subtitle = SpannableStringBuilder()
                // append returns the same builder, so conditionName and subtitle are one object.
                // The room lookup below receives that object.
                val conditionName =
                    subtitle.append(getConditionDisplayName(binding.cellSceneDetail.context))
                setCaption(conditionName)

                if ((condition.conditionData.entityType == 34) || ((condition.conditionData.entityType)
                        in deviceTypeConditionArray)
                ) {
                    val subtitleRoomName = DeviceUtil.getDeviceRoomName2(
                        conditionName, condition.conditionData.entityId ?: "",
                        condition.roomTagsData
                    )
                    val deviceBean = DeviceUtil.getDeviceBean(condition.conditionData.entityId ?: "")
                    // A deleted mark or an offline device dims the icon and routes the caption
                    // through updateDeviceCaption. Otherwise, the room-prefixed caption is set
                    // directly.
                    if (condition.conditionData.isDevDelMark || deviceBean?.isOnline == false) {
                        iconView?.alpha = 0.4f
                        updateDeviceCaption(
                            context,
                            bindingAdapterPosition,
                            subtitleRoomName,
                            condition.conditionData.isDevDelMark,
                            deviceBean,
                            false
                        )
                    } else {
                        setCaption(subtitleRoomName)
                    }
                    iconView?.setCornerRadius(
                        context.resources.getDimension(com.calverex.dimencompat.R.dimen.icon_corner_radius)
                    )
                } else {
                    iconView?.setCornerRadius(0f)
                }
                if (condition.conditionData.getConditionCloudIcon() != null) {
                    setIcon(condition.conditionData.getConditionCloudIcon())
                } else {
                    setIcon(condition.conditionData.getConditionIconRes())
                }
            }
        }

        UIUtil.bindOnClick(binding.root) {
            onSceneDetailClickListener.onConditionClick(bindingAdapterPosition)
        }
    }

    companion object {

        private const val TAG = "SceneDetailViewHolder"

        /**
         * Lays the text out with a width of Int.MAX_VALUE, so lines break only at explicit line
         * breaks and never wrap. It then returns the widest line. Because it measures through a
         * layout, spans that change size or font are counted, which plain measureText on a String
         * does not do.
         */
        fun measureTextWidth(
            text: SpannableStringBuilder,
            textPaint: TextPaint
        ): Float {
            val staticLayout = StaticLayout(
                text,
                textPaint,
                Int.MAX_VALUE,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false
            )
            var maxWidth = 0.0f
            // The maximum is taken over all lines. A text with embedded newlines reports its
            // widest line, not the sum of its lines.
            for (j in 0 until staticLayout.lineCount) {
                if (staticLayout.getLineWidth(j) > maxWidth) {
                    maxWidth = staticLayout.getLineWidth(j)
                }
            }
            return maxWidth
        }
    }
}
