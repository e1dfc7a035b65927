/*
 * Lists execution target kinds, each paired with its lowercase string identifier.
 */
package com.calverex.smart.scene.execute.model

internal enum class TargetType(val value: String) {
  TARGET_GATEWAY("gateway"),
  TARGET_GROUP("group"),
  TARGET_DEVICE("device"),
  TARGET_INFRARE("infrare"),
  TARGET_CLOUD_SCENE("cloudscene"),
}
