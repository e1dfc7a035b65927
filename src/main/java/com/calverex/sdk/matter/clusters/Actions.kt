/*
 * Groups two lists of Action records, each empty unless supplied.
 */
package com.calverex.sdk.matter.clusters

import androidx.annotation.Keep

@Keep
data class Actions(
  var actionList: List<Action> = emptyList(),
  var endpointList: List<Action> = emptyList(),
)
