/*
 * Names local versus cloud execution, each carrying its string value.
 */
package com.calverex.smart.scene.execute.model

internal enum class ExecuteType(val value: String) {
  EXECUTE_LOCAL("local"),
  EXECUTE_CLOUD("cloud"),
}
