/*
 * Defines the string codes for scene action types and groups them into arrays that callers use as
 * named sets. One code can sit in several arrays: dpIssue is in newLocalExecuteArray,
 * deviceTypeActionArray, localExecuteArray and supplementLocalExecuteArray. Changing one constant
 * therefore changes every group that holds it.
 */
package com.calverex.smart.scene.model.constant

const val ACTION_TYPE_DEVICE = "dpIssue"

const val ACTION_TYPE_DEVICE_GROUP = "deviceGroupDpIssue"

const val ACTION_TYPE_TRIGGER = "ruleTrigger"

const val ACTION_TYPE_ENABLE_AUTOMATION = "ruleEnable"

const val ACTION_TYPE_DISABLE_AUTOMATION = "ruleDisable"

const val ACTION_TYPE_MESSAGE = "appPushTrigger"

const val ACTION_TYPE_PHONE = "mobileVoiceSend"

const val ACTION_TYPE_SMS = "smsSend"

const val ACTION_TYPE_DELAY = "delay"

const val ACTION_TYPE_TOGGLE = "toggle"

const val ACTION_TYPE_INFRARED = "irIssue"

const val ACTION_TYPE_DP_STEP = "dpStep"

const val ACTION_TYPE_IRISSUEVII: String = "irIssueVii"

/**
 * Holds the three push types of pushTypeArray plus delay.
 */
val notExecuteArray = arrayOf(
    ACTION_TYPE_SMS,
    ACTION_TYPE_PHONE,
    ACTION_TYPE_MESSAGE,
    ACTION_TYPE_DELAY
)

/**
 * Holds the same types as localExecuteArray, plus toggle.
 */
val newLocalExecuteArray = arrayOf(
    ACTION_TYPE_DEVICE,
    ACTION_TYPE_DEVICE_GROUP,
    ACTION_TYPE_TOGGLE,
    ACTION_TYPE_IRISSUEVII
)


@JvmField
val deviceTypeActionArray = arrayOf(
    ACTION_TYPE_DP_STEP,
    ACTION_TYPE_TOGGLE,
    ACTION_TYPE_IRISSUEVII,
    ACTION_TYPE_DEVICE,
    ACTION_TYPE_INFRARED
)

val sceneTypeArray = arrayOf(
    ACTION_TYPE_DISABLE_AUTOMATION,
    ACTION_TYPE_ENABLE_AUTOMATION,
    ACTION_TYPE_TRIGGER
)

/**
 * Drops toggle from newLocalExecuteArray; supplementLocalExecuteArray below also drops irIssueVii.
 */
val localExecuteArray = arrayOf(ACTION_TYPE_DEVICE, ACTION_TYPE_DEVICE_GROUP, ACTION_TYPE_IRISSUEVII)

/** Actions that a cloud run has sent locally too, to the devices that the cloud can't reach. */
val supplementLocalExecuteArray = arrayOf(ACTION_TYPE_DEVICE, ACTION_TYPE_DEVICE_GROUP)

/**
 * Holds the same two types as sceneTypeArray, without ruleTrigger.
 */
val automationTypeArray = arrayOf(ACTION_TYPE_DISABLE_AUTOMATION, ACTION_TYPE_ENABLE_AUTOMATION)

val pushTypeArray = arrayOf(ACTION_TYPE_SMS, ACTION_TYPE_PHONE, ACTION_TYPE_MESSAGE)

/**
 * Batch-control action types of scenario V2: one action whose relation group holds several
 * targets (spaces or standard devices).
 */
@JvmField
val scenarioV2BatchControlTypeArray = arrayOf("spaceBatchControl", "standardBatchControl")

/**
 * Returns the shared array itself, so a caller that writes into it changes it for every other
 * user.
 */
fun getScenarioV2BatchControlTypeArray(): Array<String> = scenarioV2BatchControlTypeArray

fun getDeviceTypeActionArray(): Array<String> = deviceTypeActionArray
