/*
 * Maps success and failure outcomes to integer codes one and zero.
 */
package com.calverex.smart.scene.execute.model

internal enum class SDKStatus(val value: Int) {
  STATUS_SUCCESS(1),
  STATUS_FAILURE(0),
}
