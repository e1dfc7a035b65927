/*
 * Provides the lookup tables and small helpers that the scene screens use to describe conditions,
 * timers and push actions. A condition list counts as manual when it is empty or holds only the
 * entity-type-99 condition. It counts as usable unless it has an entity-type-10 condition while
 * ConfigUtil.isConfigEnabled() is false; that flag is read on every call, so the answer follows
 * the current setting. Several maps from a condition type to a ConditionItem pair each type with
 * icon, title and hint resources, and the getters and scenePackConditionItems pick items from them
 * by type. createTimerExpression builds a one-shot timer for the current minute and date, and
 * PushItemData gets an icon and a name resource picked by its push type.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.base.R.string.condition_operator_equal
import com.calverex.smart.base.R.string.condition_operator_greater
import com.calverex.smart.base.R.string.condition_operator_less
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.TimerType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Maps an operator string to a string resource id; looking up any other operator, such as ">=",
 * gives null from Map.get rather than an error.
 */
val comparisonOperatorLabels: Map<String, Int> = mapOf(
    "==" to condition_operator_equal,
    "<" to condition_operator_less,
    ">" to condition_operator_greater
)

/**
 * Keyed by the String form of each TimerType, so a lookup must use TimerType.type and not the enum
 * value itself.
 */
val timerModeLabels: Map<String, Int> = mapOf(
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.timer_repeat_weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.timer_repeat_weekend,
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.timer_repeat_everyday,
    TimerType.MODE_REPEAT_ONCE.type to R.string.timer_repeat_once
)

/** Whether a scene with these conditions is run by hand: no condition, or only the manual one. */
fun List<SceneCondition>?.isManual(): Boolean = isEmptyOrDefaultCondition(this)

// True when there is no condition, or the only condition has entity type 99
fun isEmptyOrDefaultCondition(conditionList: List<SceneCondition>?): Boolean {
    // The size check runs before conditionList[0], so an empty list never reaches the index. For
    // example, [] and [99] are manual, but [99, 3] is not, because 99 must be the only condition.
    return conditionList == null ||
            conditionList.isEmpty() ||
            (conditionList.size == 1 && conditionList[0].entityType == 99)
}

/**
 * 自动化能否打开编辑：带位置条件（entityType 10）的自动化只在位置条件能力开启时可编辑，
 * 与首页卡片的可点击规则一致。
 */
fun List<SceneCondition>?.checkConditions(context: Context): Boolean {
    // Blocked only when both parts hold: a list without an entity-type-10 condition is never
    // blocked, whatever the config says. For example, [3, 10] with the config off is blocked and
    // returns false, while [3] with the config off returns true.
    val blocked = hasEntityType10Condition(this) && !ConfigUtil.isConfigEnabled()
    if (blocked) {
        // Only the calling context's class name is logged, so the log shows which screen refused
        // to open the editor.
        L.i("SceneConditions", "location condition is off in ${context.javaClass.simpleName}, editing blocked")
    }
    return !blocked
}

/**
 * The names the scene lists call [checkConditions] by: an automation's conditions are usable
 * unless it has a location condition while that capability is off.
 */
fun List<SceneCondition>?.isConditionsValid(context: Context? = null): Boolean =
    !(hasEntityType10Condition(this) && !ConfigUtil.isConfigEnabled())

/**
 * Same result and same log line as checkConditions, because it calls it directly.
 */
fun List<SceneCondition>?.isConditionAvailable(context: Context): Boolean = checkConditions(context)

fun hasEntityType10Condition(conditions: List<SceneCondition>?): Boolean {
    // A null list gives false, and any stops at the first matching condition.
    return conditions != null && conditions.any { it.entityType == 10 }
}

fun createTimerExpression(context: Context?): TimerExpression {
    // The calendar is read once, so the hour, minute, date and zone below all come from the same
    // instant even if the clock moves on during the call.
    val calendar = Calendar.getInstance()
    val timerMode = TimerType.MODE_REPEAT_ONCE
    // The mode is fixed to run once, and loops carries that mode's String type.
    val loops = timerMode.type
    // Builds a zero-padded 24-hour "HH:mm" string, so 9:05 becomes "09:05". Locale.US keeps the
    // digits ASCII whatever the device locale is.
    val time = String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
            String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE))
    // Uses the id of the device's default time zone as held by the calendar.
    val timeZoneId = calendar.getTimeZone().id

    var dateString: String?
    try {
        // Calendar.MONTH counts from zero, hence the +1: a month index of 2 is written as "03" in
        // the yyyyMMdd string.
        dateString = String.format(
            Locale.US, "%04d%02d%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    } catch (e: Exception) {
        // The fallback gives the same yyyyMMdd string from the same instant, but only when a
        // context is passed. With a null context, dateString stays null and the timer has no date.
        dateString =
            context?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime()) }
    }

    // The arguments are positional, in the order date, zone, loops, time. Since the last three are
    // Strings, swapping them would not fail to compile.
    return TimerExpression(dateString, timeZoneId, loops, time)
}

/**
 * Each key equals its item's type. Type 34 reuses the type-1 icon and the default title and hint.
 */
val defaultConditionItems: Map<Int, ConditionItem> = mapOf(
    34 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_1,
        conditionName = R.string.condition_type_1_title_default,
        conditionHint = R.string.condition_type_1_desc_default,
        type = 34
    ),
    3 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_3,
        conditionName = R.string.condition_type_3_title_default,
        conditionHint = R.string.condition_type_3_desc_default,
        type = 3
    )
)

/**
 * Holds the same items as defaultConditionItems, but the first one is keyed and typed 1 instead of
 * 34.
 */
val alternateConditionItems: Map<Int, ConditionItem> = mapOf(
    1 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_1,
        conditionName = R.string.condition_type_1_title_default,
        conditionHint = R.string.condition_type_1_desc_default,
        type = 1
    ),
    3 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_3,
        conditionName = R.string.condition_type_3_title_default,
        conditionHint = R.string.condition_type_3_desc_default,
        type = 3
    )
)

/**
 * mapOf keeps insertion order, so iterating this map gives the items in the order written here.
 * Only 32780 and 33036 set a driveType.
 */
val conditionItems_alarm: Map<Int, ConditionItem> = mapOf(
    99 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_99,
        conditionName = R.string.condition_type_99_title,
        conditionHint = R.string.condition_type_99_desc,
        type = 99
    ),
    3 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_3,
        conditionName = R.string.condition_type_3_title,
        conditionHint = R.string.condition_type_3_desc,
        type = 3
    ),
    10 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_10,
        conditionName = R.string.condition_type_10_title,
        conditionHint = R.string.condition_type_10_desc,
        type = 10
    ),
    6 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_6,
        conditionName = R.string.condition_type_6_title,
        conditionHint = R.string.condition_type_6_desc,
        type = 6
    ),
    1 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_1,
        conditionName = R.string.condition_type_1_title,
        conditionHint = R.string.condition_type_1_desc,
        type = 1
    ),
    9 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_9,
        conditionName = R.string.condition_type_9_title,
        conditionHint = R.string.condition_type_9_desc,
        type = 9
    ),
    11 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_11,
        conditionName = R.string.condition_type_11_title,
        conditionHint = R.string.condition_type_11_desc,
        type = 11
    ),
    32780 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_32780,
        conditionName = R.string.condition_type_32780_title,
        conditionHint = R.string.condition_type_32780_desc,
        type = 32780,
        driveType = "condition"
    ),
    33036 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_33036,
        conditionName = R.string.condition_type_33036_title,
        conditionHint = R.string.condition_type_33036_desc,
        type = 33036,
        driveType = "alarm"
    )
)

/**
 * Uses the _alt hints for 34, 6 and 3; type 10 keeps its single description.
 */
val conditionItems: Map<Int, ConditionItem> = mapOf(
    34 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_1,
        conditionName = R.string.condition_type_1_title,
        conditionHint = R.string.condition_type_1_desc_alt,
        type = 34
    ),
    6 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_6,
        conditionName = R.string.condition_type_6_title,
        conditionHint = R.string.condition_type_6_desc_alt,
        type = 6
    ),
    3 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_3,
        conditionName = R.string.condition_type_3_title,
        conditionHint = R.string.condition_type_3_desc_alt,
        type = 3
    ),
    10 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_10,
        conditionName = R.string.condition_type_10_title,
        conditionHint = R.string.condition_type_10_desc,
        type = 10
    )
)

// A type of 0 selects the first set of descriptions, any other value the alternate set
fun getConditionItemsForType(type: Int): Map<Int, ConditionItem> {
    // Builds a new map on each call. Only the hints of types 1, 6 and 3 depend on type: 0 gives
    // condition_type_6_desc, while 2 or -1 gives condition_type_6_desc_alt.
    return mapOf(
        99 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_99,
            conditionName = R.string.condition_type_99_title,
            conditionHint = R.string.condition_type_99_desc,
            type = 99
        ),
        1 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_1,
            conditionName = R.string.condition_type_1_title,
            conditionHint = if (type == 0) R.string.condition_type_1_desc else R.string.condition_type_1_desc_alt,
            type = 1
        ),
        6 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_6,
            conditionName = R.string.condition_type_6_title,
            conditionHint = if (type == 0) R.string.condition_type_6_desc else R.string.condition_type_6_desc_alt,
            type = 6
        ),
        3 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_3,
            conditionName = R.string.condition_type_3_title,
            conditionHint = if (type == 0) R.string.condition_type_3_desc else R.string.condition_type_3_desc_alt,
            type = 3
        ),
        10 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_10,
            conditionName = R.string.condition_type_10_title,
            conditionHint = R.string.condition_type_10_desc,
            type = 10
        ),
        32780 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_32780,
            conditionName = R.string.condition_type_32780_title,
            conditionHint = R.string.condition_type_32780_desc,
            type = 32780,
            driveType = "condition"
        ),
        33036 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_33036,
            conditionName = R.string.condition_type_33036_title,
            conditionHint = R.string.condition_type_33036_desc,
            type = 33036,
            driveType = "alarm"
        ),
        9 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_9,
            conditionName = R.string.condition_type_9_title,
            conditionHint = R.string.condition_type_9_desc,
            type = 9
        ),
        11 to ConditionItem(
            conditionIcon = R.drawable.ic_condition_type_11,
            conditionName = R.string.condition_type_11_title,
            conditionHint = R.string.condition_type_11_desc,
            type = 11
        )
    )
}

/**
 * Matches getConditionItemsForType(0) for 99, 6, 3 and 10, but has 34 in place of 1 and leaves out
 * 32780, 33036, 9 and 11.
 */
val sceneConditionItems: Map<Int, ConditionItem> = mapOf(
    99 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_99,
        conditionName = R.string.condition_type_99_title,
        conditionHint = R.string.condition_type_99_desc,
        type = 99
    ),
    34 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_1,
        conditionName = R.string.condition_type_1_title,
        conditionHint = R.string.condition_type_1_desc,
        type = 34
    ),
    6 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_6,
        conditionName = R.string.condition_type_6_title,
        conditionHint = R.string.condition_type_6_desc,
        type = 6
    ),
    3 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_3,
        conditionName = R.string.condition_type_3_title,
        conditionHint = R.string.condition_type_3_desc,
        type = 3
    ),
    10 to ConditionItem(
        conditionIcon = R.drawable.ic_condition_type_10,
        conditionName = R.string.condition_type_10_title,
        conditionHint = R.string.condition_type_10_desc,
        type = 10
    )
)

/**
 * A when used as a value with no else branch must cover every PushType, so a new push type needs a
 * branch here and in name, or the code will not compile.
 */
val PushItemData.icon: Int
    get() = when (pushType) {
        PushType.PUSH_TYPE_MESSAGE -> R.drawable.ic_push_message
        PushType.PUSH_TYPE_MOBILE -> R.drawable.ic_push_mobile
        PushType.PUSH_TYPE_SMS -> R.drawable.ic_push_sms
    }

/**
 * Returns a string resource id, not text; a caller turns it into text through a Context.
 */
val PushItemData.name: Int
    get() = when (pushType) {
        PushType.PUSH_TYPE_MESSAGE -> R.string.push_type_message
        PushType.PUSH_TYPE_MOBILE -> R.string.push_type_mobile
        PushType.PUSH_TYPE_SMS -> R.string.push_type_sms
    }

/** The condition items that a new scene offers first. */
@JvmName("defaultConditionItemsOf")
fun getDefaultConditionItems(): Map<Int, ConditionItem> = defaultConditionItems

/** The condition items that a space's status conditions offer. */
@JvmName("alternateConditionItemsOf")
fun getAlternateConditionItems(): Map<Int, ConditionItem> = alternateConditionItems

/** The condition items that a space's device conditions offer. */
fun getDeviceConditionItems(): Map<Int, ConditionItem> = conditionItems

/** The items of [types] in [items], in the order of [types]; a type without an item is left out. */
fun NormalScene.scenePackConditionItems(types: List<Int>, items: Map<Int, ConditionItem>): List<ConditionItem> =
    types.mapNotNull { items[it] }
