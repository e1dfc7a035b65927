/*
 * Describes a service by key and version with a nullable list of parameters, and can copy itself
 * without sharing parameter objects.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelAbility2Service(
    val serviceKey: String?,
    val version: String?,
    val params: List<SpacePanelAbility2ServiceParams>?
): Serializable {

    /**
     * The data-class copy() is shallow, so each parameter is copied as well; a null params stays
     * null.
     */
    fun deepCopy(): SpacePanelAbility2Service = copy(params = params?.map { it.copy() }?.toList())

    override fun toString(): String {
        return "SpacePanelAbility2Service(serviceKey=$serviceKey, version=$version, params=$params)"
    }
}
