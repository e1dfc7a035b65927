/*
 * Holds one mutable Long-and-String pair as an event payload.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep

@Keep
class ToolBarHeadModel(var relationPair: Pair<Long, String>)
