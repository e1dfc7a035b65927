/*
 * Helpers for scene actions: a two-way map between push types and action keys, factories for the
 * ActionItem entries offered when adding an action, and predicates that classify a SceneAction by
 * its executor and extraProperty keys. Every factory passes isManual through unchanged. The
 * predicates only read extraProperty, while removeStandardSceneInfo strips keys in place.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.device.StandardSceneInfo

/**
 * The three key strings must stay distinct, because pushTypeByKey inverts this map and a repeated
 * key would keep only the last entry.
 */
val keyByPushType = mapOf(
    PushType.PUSH_TYPE_MESSAGE to "appPushTrigger",
    PushType.PUSH_TYPE_SMS to "smsSend",
    PushType.PUSH_TYPE_MOBILE to "mobileVoiceSend"
)

/**
 * Reverse lookup from key to push type; for example, "smsSend" gives PushType.PUSH_TYPE_SMS, and
 * an unknown key gives null from get.
 */
val pushTypeByKey = keyByPushType.entries.associate { it.value to it.key }

/**
 * @description ActionModel 相关扩展
 */

fun SceneAction.removeStandardSceneInfo() : Boolean {
    // Returns true whenever containStandardSceneInfo() holds, removing gid, sid and gwId from
    // extraProperty in place when that map is non-null; otherwise nothing is touched and false is
    // returned.
    return if (this.containStandardSceneInfo()) {
        extraProperty?.apply {
            remove("gid")
            remove("sid")
            remove("gwId")
        }
        true
    } else {
        false
    }
}

/**
 * Builds the entries dpIssue, ruleTrigger and delay in that fixed order, none disabled.
 */
fun getDefaultActionItems(isManual: Boolean, sceneDetail: NormalScene?): List<ActionItem> {
    return listOf(
        ActionItem(
            R.drawable.ic_action_dp_issue,
            R.string.action_dp_issue_title,
            "dpIssue",
            isManual,
            false,
            R.string.action_dp_issue_hint
        ),
        ActionItem(
            R.drawable.ic_action_rule_trigger,
            R.string.action_rule_trigger_title,
            "ruleTrigger",
            isManual,
            false,
            R.string.action_rule_trigger_hint
        ),
        ActionItem(
            R.drawable.ic_action_delay,
            R.string.action_delay_title,
            "delay",
            isManual,
            false,
            R.string.action_delay_hint
        )
    )
}

/**
 * Returns the same three entries plus the push entry, which is disabled when any condition has
 * entityType 12; a null scene or null conditions leaves it enabled.
 */
fun getManualActionItems(isManual: Boolean, sceneDetail: NormalScene? = null): List<ActionItem> {
    // 条件中含有 entityType 为 12 的条件时，推送动作不可用
    val containsAfterFurtherTesting =
        sceneDetail?.conditions?.any { it.entityType == 12 } == true

    return listOf(
        ActionItem(
            R.drawable.ic_action_dp_issue,
            R.string.action_dp_issue_title,
            "dpIssue",
            isManual,
            false,
            R.string.action_dp_issue_hint
        ),
        ActionItem(
            R.drawable.ic_action_rule_trigger,
            R.string.action_rule_trigger_title,
            "ruleTrigger",
            isManual,
            false,
            R.string.action_rule_trigger_hint
        ),
        ActionItem(
            R.drawable.ic_action_delay,
            R.string.action_delay_title,
            "delay",
            isManual,
            false,
            R.string.action_delay_hint
        ),
        ActionItem(
            R.drawable.ic_action_push,
            R.string.action_push_title,
            "appPushTrigger",
            isManual,
            containsAfterFurtherTesting,
            R.string.action_push_hint
        )
    )
}

/**
 * The disable flag is forwarded unchanged, so the caller alone decides whether the batch-control
 * entry is available.
 */
fun createBatchControlItem(isManual: Boolean, disable: Boolean): ActionItem {
    return ActionItem(
        R.drawable.ic_action_batch_control,
        R.string.action_batch_control_title,
        "batchControl",
        isManual,
        disable,
        R.string.action_batch_control_hint
    )
}

/**
 * This entry is never disabled.
 */
fun createAiActionItem(isManual: Boolean): ActionItem {
    return ActionItem(
        R.drawable.ic_action_ai,
        R.string.action_ai_title,
        "aiAction",
        isManual,
        false,
        R.string.action_ai_hint
    )
}

/**
 * As with the batch-control factory, availability comes entirely from the caller's disable flag.
 */
fun createArmedStateItem(isManual: Boolean, disable: Boolean): ActionItem {
    return ActionItem(
        R.drawable.ic_action_armed_state,
        R.string.action_armed_state_title,
        "armedState",
        isManual,
        disable,
        R.string.action_armed_state_hint
    )
}

/**
 * batchControl, aiAction, armedState and any other unlisted type map to "unknown".
 */
fun ActionItem.getActionCategory(): String {
    return when (this.actionType) {
        "ruleTrigger" -> "smart"
        "delay" -> "delay"
        "appPushTrigger" -> "notification"
        "dpIssue" -> "run"
        else -> "unknown"
    }
}

/**
 * True only for dpIssue or deviceGroupDpIssue executors whose extraProperty holds both
 * lightLibraryType and sceneId; the non-empty check runs first, so the !! calls cannot throw.
 */
fun SceneAction.isLightDpIssueAction(): Boolean {
    return !extraProperty.isNullOrEmpty() &&
            (this.actionExecutor == "dpIssue" ||
                    this.actionExecutor == "deviceGroupDpIssue") &&
            extraProperty!!.containsKey("lightLibraryType") &&
            extraProperty!!.containsKey("sceneId")
}

/**
 * True only for the ruleLightTrigger executor with both the lightTrigger and roomID keys present;
 * key matching is case-sensitive.
 */
fun SceneAction.isRuleLightTriggerAction() : Boolean {
    return !extraProperty.isNullOrEmpty() && this.actionExecutor == "ruleLightTrigger" && extraProperty!!.containsKey(
        "lightTrigger")&& extraProperty!!.containsKey("roomID")
}

/**
 * Each id is read as a String, and a missing key or a non-String value becomes empty. The result
 * is therefore true only when gwId, gid and sid are all non-empty strings.
 */
fun SceneAction.hasStandardSceneIds() : Boolean {
    val gwId = extraProperty?.get("gwId") as? String ?: ""
    val gid = extraProperty?.get("gid") as? String ?: ""
    val sid = extraProperty?.get("sid") as? String ?: ""
    val standardSceneInfo = StandardSceneInfo(sid, gid, gwId)
    return standardSceneInfo.gwId.isNotEmpty() && standardSceneInfo.gid.isNotEmpty() && standardSceneInfo.sid.isNotEmpty()
}

/**
 * Every action passes this check; no field is inspected.
 */
fun SceneAction.isValidAction() : Boolean {
    return true;
}

/** The plain-function form of [SceneAction.isLightDpIssueAction]. */
@JvmName("isLightDpIssueActionOf")
fun isLightDpIssueAction(action: SceneAction): Boolean = action.isLightDpIssueAction()

/** The plain-function form of [SceneAction.isRuleLightTriggerAction]. */
@JvmName("isRuleLightTriggerActionOf")
fun isRuleLightTriggerAction(action: SceneAction): Boolean = action.isRuleLightTriggerAction()
