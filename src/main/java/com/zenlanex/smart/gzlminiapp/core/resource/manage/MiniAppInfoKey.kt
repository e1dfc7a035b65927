/*
 * Identifies a mini app info lookup by several optional identifiers and versions.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class MiniAppInfoKey(
    val miniAppId: String?,
    val entryCode: String?,
    val experienceCode: String?,
    val jsFrameworkVersion: String?,
    val miniAppVersion: String?,
    val channelId: String?,
    val productId: String?,
) : ResourceJob.Key {

    /**
     * Declared in the body, so left out of equals and hashCode; an empty code counts as unset.
     */
    private val experienceCodeSet: Boolean = !experienceCode.isNullOrEmpty()

    fun hasExperienceCode(): Boolean {
        return experienceCodeSet
    }
}
