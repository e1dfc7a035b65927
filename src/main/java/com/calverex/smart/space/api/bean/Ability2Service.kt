/*
 * Links a service key and version to a nullable list of parameters, and can produce a copy whose
 * list is rebuilt.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 能力和服务的能力原子映射关系
 * @param serviceKey 服务key
 * @param params service params
 */
@Keep
data class Ability2Service(
    val serviceKey: String?,
    val version: String?,
    val params: List<Ability2ServiceParams>?
) : Serializable {
    /**
     * Each parameter is replaced by the result of its own copy(), so the new list does not share
     * elements with this one; a null list stays null.
     */
    fun deepCopy(): Ability2Service {
        return copy(params = params?.map { it.copy() }?.toList())
    }
}
