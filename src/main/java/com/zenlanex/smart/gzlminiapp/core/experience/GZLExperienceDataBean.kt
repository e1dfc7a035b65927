/*
 * One report entry: a metric id and its key-value details, collected into the manager's event
 * payload.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import androidx.annotation.Keep

@Keep
data class GZLExperienceDataBean(
    val id: String,
    val detail: Map<String, Any>
) {
    override fun toString(): String {
        return "GZLExperienceDataBean(id='$id', detail=$detail)"
    }
}
