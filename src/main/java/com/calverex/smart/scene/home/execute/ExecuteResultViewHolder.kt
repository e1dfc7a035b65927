/*
 * Renders one scene action's execution row. bind sets the title and builds a description from the
 * action text plus room names chosen by executor type, optionally prefixed with a delay label. It
 * then picks an icon from a matching scene cover, a cloud URL or a local resource. Last, it
 * switches the status area by executeStatus among hidden, progress, rotating delay, warning
 * message and success tick. Because holders are recycled, bind first clears the icon's tint and
 * background, and each status branch either resets or rewrites the second caption.
 */
package com.calverex.smart.scene.home.execute

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.extensions.buildActionDisplayText
import com.calverex.smart.scene.business.extensions.getActionIconRes
import com.calverex.smart.scene.business.extensions.getActionTitle
import com.calverex.smart.scene.business.extensions.getCloudIconUrl
import com.calverex.smart.scene.business.extensions.getDeviceTypeActions
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView
import com.calverex.smart.scene.business.R as SceneBusinessR

/**
 * @ClassName: ExecuteResultViewHolder
 */
class ExecuteResultViewHolder(private val binding : ExecuteResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Hides the second caption and restores empty text and the theme color, undoing what
     * showStatusMessage set on a recycled row.
     */
    private fun resetSecondCaption(){
        binding.tvSecondCaption.visibility = View.GONE
        binding.tvSecondCaption.text = ""
        binding.tvSecondCaption.setTextColor(ThingTheme.B4().n3)
    }

    /**
     * Shows the success tick while hiding the warning icon, though that icon is still reset to
     * TICK in the theme color.
     */
    private fun showSuccessStatus(){
        binding.flExecuteStatus.visibility = View.VISIBLE
        binding.llExecuteStatus.visibility = View.VISIBLE
        resetSecondCaption()
        binding.ivExecuteSuc.visibility = View.VISIBLE
        binding.ivExecuteStatus.visibility = View.GONE
        binding.ivExecuteStatus.setIcon(IconView.IconType.TICK, ThingTheme.m3)
        binding.pbSceneExecute.visibility = View.GONE
        // Stops the rotation started by the DELAY branch before hiding it, so a recycled row
        // coming from DELAY does not keep animating.
        binding.ivRotate.stopRotate()
        binding.ivRotate.visibility = View.GONE
    }

    /**
     * Shows a warning caption and a WARN icon in one fixed amber color, and hides the tick, the
     * progress bar and the rotating indicator.
     */
    private fun showStatusMessage(text : String){
        val color = Color.parseColor("#FFA000")
        binding.flExecuteStatus.visibility = View.VISIBLE
        binding.llExecuteStatus.visibility = View.VISIBLE
        binding.tvSecondCaption.visibility = View.VISIBLE
        binding.tvSecondCaption.text = text
        binding.tvSecondCaption.setTextColor(color)
        binding.ivExecuteSuc.visibility = View.GONE
        binding.ivExecuteStatus.visibility = View.VISIBLE
        binding.ivExecuteStatus.setIcon(IconView.IconType.WARN, color)
        binding.pbSceneExecute.visibility = View.GONE
        binding.ivRotate.stopRotate()
        binding.ivRotate.visibility = View.GONE
    }

    /**
     * Only scenes whose id matches the action's entityId change the icon; with no match or a null
     * list the action's own icon resource is shown.
     */
    private fun bindCoverImage(manualList: List<NormalScene>?, action: SceneAction) {
        // The default action icon is set first, so it stays when no scene matches; a match may
        // then replace it.
        binding.ivActionIcon.run {
            setActualImageResource(getActionIconRes(action))
            manualList?.forEach { item ->
                if (item.id == action.entityId) {
                    // A cover needs both a non-empty coverIcon and a display color, otherwise the
                    // resource icon is set again. Because forEach never stops early, the last
                    // scene with a matching id decides the result.
                    if (item.coverIcon != null && item.coverIcon.isNotEmpty() && !item.displayColor.isNullOrEmpty()) {
                        // The color may arrive with or without a leading '#', so 'FF8800' becomes
                        // '#FF8800' as Color.parseColor needs; an unparsable value makes
                        // parseColor throw IllegalArgumentException.
                        val pureColor =
                            if (item.displayColor.startsWith("#")) item.displayColor else "#" + item.displayColor
                        // The SRC_IN white tint draws the cover icon's shape in white over the
                        // colored background set below.
                        setColorFilter(
                            Color.WHITE,
                            PorterDuff.Mode.SRC_IN
                        )

                        // The background is a rounded rectangle in the scene color, using the
                        // shared cover corner radius.
                        val cornerRadius =
                            itemView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.cover_corner_radius)

                        val coverSrc = GradientDrawable().also { drawable ->
                            drawable.shape = GradientDrawable.RECTANGLE
                            drawable.cornerRadius = cornerRadius
                            drawable.setColor(Color.parseColor(pureColor))
                        }
                        background = coverSrc
                        // The cover icon is loaded from its URI into the same view, drawn over
                        // that background.
                        setImageURI(item.coverIcon)
                    } else {
                        setActualImageResource(getActionIconRes(action))
                    }
                }
            }
        }
    }

    fun bind(result : DiffActionExecuteResult) {
        val action = result.actionExecuteResult.action
        binding.tvActionName.text = getActionTitle(action, itemView.context)
        binding.tvActionDescription.apply {
            // 'aiAction' rows hide the description and center the title vertically. Other rows
            // remove that rule explicitly, because layout params persist on recycled rows.
            if (action.actionExecutor == "aiAction") {
                binding.tvActionDescription.visibility = View.GONE
                val layoutParams = binding.tvActionName.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            } else {
                binding.tvActionDescription.visibility = View.VISIBLE
                val layoutParams = binding.tvActionName.layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
            }
            // The generic display text is the default. The executor branches below replace
            // actionText with room-qualified text, and the empty else keeps the generic text.
            var actionTextBuilder = buildActionDisplayText(result.actionExecuteResult, itemView.context)
            var actionText: CharSequence = actionTextBuilder
           when (action.actionExecutor) {
                "deviceGroupDpIssue" -> {
                    // The device group id is parsed to a Long: a null entityId becomes 0, while a
                    // non-numeric one makes toLong throw NumberFormatException.
                    actionText = DeviceUtil.instance.getDeviceGroupRoomName2(
                        actionTextBuilder.toString(),
                        action.entityId?.toLong() ?: 0L,
                        result.roomTagsData
                    )
                }
                "spaceControl" -> {
                    // 'spaceControl' and the device-type actions use the same room-naming call
                    // keyed by entityId. Scenario batch actions use resultId instead, and when
                    // runs only the first matching branch.
                    actionText = DeviceUtil.instance.getDeviceRoomName2(
                        actionTextBuilder,
                        action.entityId ?: "",
                        result.roomTagsData
                    )
                }
                in deviceTypeActionArray -> {
                    actionText = DeviceUtil.instance.getDeviceRoomName2(
                        actionTextBuilder,
                        action.entityId ?: "",
                        result.roomTagsData
                    )
                }
                in scenarioV2BatchControlTypeArray -> {
                    // set the control action with roomTags.
                    actionText = DeviceUtil.instance.getDeviceRoomName2(
                        actionTextBuilder,
                        result.resultId ?: "",
                        result.roomTagsData
                    )
                }
               "spaceSnapshot" -> {
                   // A snapshot drops the generic text and builds new text from the room relation.
                   // actionText aliases the new builder, so the appends below show up in it.
                   actionTextBuilder = SpannableStringBuilder()
                   actionText = actionTextBuilder

                   // As with device groups, a null entityId looks up room id 0.
                   val (roomGroup, room) = RelationUtil.instance.getRoomPair(
                       action.entityId?.toLong() ?: 0L,
                       result.roomTagsData
                   )
                   // When no room is found, the no-room message is shown.
                   if (room == null) {
                       actionTextBuilder.append(binding.tvActionDescription.context.getString(SceneBusinessR.string.scene_snapshot_no_room))
                   } else {
                       // an unnamed room leaves the description empty
                       if (!room.name.isNullOrEmpty()) {
                           // The group prefix is added only for a group with a non-null, non-zero
                           // id and a name; for example, group 'Floor 1' and room 'Kitchen' give
                           // 'Floor 1 / Kitchen'.
                           if (roomGroup != null && roomGroup.roomGroupId != null && roomGroup.roomGroupId != 0L) {
                               roomGroup.roomGroupName?.let {
                                   actionTextBuilder.append(it);
                                   actionTextBuilder.append(" / ");
                               }
                           }
                           actionTextBuilder.append(room.name);
                       }
                   }
               }
               else -> {

               }
            }
            // During a delay, the text becomes the delay label plus two spaces plus the room text.
            // Appending actionText as a CharSequence keeps its spans.
            if (result.actionExecuteResult.isUnderDelay) {
                val formatValue = SpannableStringBuilder()
                formatValue.append(itemView.context.getString(SceneBusinessR.string.scene_action_delay))
                formatValue.append("  ")
                formatValue.append(actionText)
                actionText = formatValue
            }
            text = actionText
        }
        // Clears the tint and background that bindCoverImage may have left on a recycled row
        // before a new icon is chosen.
        binding.ivActionIcon.clearColorFilter()
        binding.ivActionIcon.background = null
        if (action.actionExecutor == "ruleTrigger") {
            bindCoverImage(result.manualList, action)
        } else {
            // A non-null cloud URL takes precedence over the local resource icon; getCloudIconUrl
            // is evaluated twice for the check and the load.
            if (getCloudIconUrl(result.actionExecuteResult) != null) {
                binding.ivActionIcon.setImageURI(getCloudIconUrl(result.actionExecuteResult))
            } else {
                binding.ivActionIcon.setActualImageResource(getActionIconRes(result.actionExecuteResult.action))
            }
        }

        // The device lookup only feeds the offline branch, to tell mesh devices apart; an unknown
        // id gives null and the plain offline text.
        val deviceBean = DeviceUtil.instance.getDeviceBean(result.resultId ?: "")

        when (result.actionExecuteResult.executeStatus) {
            // The initial state hides the whole status area.
            ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE -> {
                binding.flExecuteStatus.visibility = View.GONE
                binding.ivRotate.visibility = View.GONE
                binding.llExecuteStatus.visibility = View.GONE
                binding.pbSceneExecute.visibility = View.GONE
                resetSecondCaption()
            }
            // Loading shows only the progress bar inside the status frame.
            ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING -> {
                binding.flExecuteStatus.visibility = View.VISIBLE
                binding.pbSceneExecute.visibility = View.VISIBLE
                binding.llExecuteStatus.visibility = View.GONE
                binding.ivRotate.visibility = View.GONE
                resetSecondCaption()
            }
            ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE -> {
                // Devices flagged isBlueMesh or isSigMesh get the mesh-specific offline message.
                val messageId = if (deviceBean?.isBlueMesh == true || deviceBean?.isSigMesh == true) {
                    SceneBusinessR.string.scene_mesh_device_offline
                } else {
                    SceneBusinessR.string.scene_device_offline
                }
                showStatusMessage(itemView.context.getString(messageId))
            }
            // A delay shows and starts the rotating indicator, which showSuccessStatus and
            // showStatusMessage later stop.
            ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY -> {
                binding.flExecuteStatus.visibility = View.VISIBLE
                binding.ivRotate.visibility = View.VISIBLE
                binding.ivRotate.startRotate()
                binding.llExecuteStatus.visibility = View.GONE
                binding.pbSceneExecute.visibility = View.GONE
                resetSecondCaption()
            }
            ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT -> {
                val actionExecutor = result.actionExecuteResult.action.actionExecutor
                // Device-type actions and device group actions get the device timeout message, and
                // everything else gets the generic one.
                val messageId = if (actionExecutor in getDeviceTypeActions()
                    || actionExecutor == "deviceGroupDpIssue") {
                    SceneBusinessR.string.scene_device_execute_timeout
                } else {
                    SceneBusinessR.string.scene_execute_timeout
                }
                showStatusMessage(itemView.context.getString(messageId))
            }
            ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED -> {
                showStatusMessage(itemView.context.getString(SceneBusinessR.string.scene_execute_failed))
            }
            // A removed entity is shown as a warning with the missing-device string.
            ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE -> {
                showStatusMessage(itemView.context.getString(SceneBusinessR.string.smart_scene_device_null))
            }
            else -> {
                // Any status not listed above is shown as success.
                showSuccessStatus()
            }
        }
    }
}
