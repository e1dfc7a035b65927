package com.calverex.smart.scene.model.constant

/**
 * Condition type codes are numeric and not contiguous; only the listed values are valid.
 */
const val CONDITION_TYPE_TIMER = 6

const val CONDITION_TYPE_DEVICE = 1

const val CONDITION_TYPE_GEO_FENCING = 10

const val CONDITION_TYPE_WEATHER = 3

const val CONDITION_TYPE_FACE_DETECT = 9

const val CONDITION_TYPE_LOCK = 11

const val CONDITION_TYPE_PIR = 7

const val CONDITION_TYPE_WITH_TIME = 13

const val CONDITION_TYPE_MANUAL = 99

const val CONDITION_TYPE_WEATHER_SUN = 16

const val CONDITION_TYPE_KAFKA = 23

/**
 * Conditions tied to a device, including face, lock, PIR and timed device states.
 */
@JvmField
val deviceTypeConditionArray =
    arrayOf(CONDITION_TYPE_DEVICE, CONDITION_TYPE_FACE_DETECT, CONDITION_TYPE_LOCK, CONDITION_TYPE_PIR, CONDITION_TYPE_WITH_TIME)

/**
 * Timer, geofence and sun conditions need handling apart from device conditions.
 */
val specialConditionTypeArray =
    arrayOf(CONDITION_TYPE_TIMER, CONDITION_TYPE_GEO_FENCING, CONDITION_TYPE_WEATHER_SUN)

/**
 * Genre of a condition being edited: a trigger condition, or a status condition (one that must
 * hold when the scene runs).
 */
const val CONDITION_STYLE_TRIGGER = 0

const val CONDITION_STYLE_STATUS = 1

fun getDeviceTypeConditionArray(): Array<Int> = deviceTypeConditionArray
