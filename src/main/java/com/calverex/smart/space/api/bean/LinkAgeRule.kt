/*
 * Nullable, serializable holder for a rule's identity, display styling and covered room ids.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LinkAgeRule(val id: String?, val name: String?, val code: String?, val displayColor: String?, val coverIcon: String?, val background: String?, val roomIds: List<Long>?) : Serializable
