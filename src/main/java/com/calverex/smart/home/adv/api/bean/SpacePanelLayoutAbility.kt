/*
 * Pairs an instance id with an index, both nullable.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelLayoutAbility(
        val instantId: String?,
        val index: Int?
) : Serializable
