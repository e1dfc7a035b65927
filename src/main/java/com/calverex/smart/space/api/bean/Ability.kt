package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 能力实体
 * @param spaceId 家庭ID
 * @param abilityCode 能力标识
 * @param instanceId 能力实例ID
 * @param parentId 父实例id
 * @param abilityName 能力名称
 * @param abilityCategory 能力类别
 * @param group true-父结点（分组），false-子节点（单能力、或者服务中的子能力）
 */
@Keep
data class Ability(
    val abilityCategory: String?,
    val abilityCode: String?,
    val abilityName: String?,
    val abilityType: String?,
    val accessMode: String?,
    val children: List<String>?,
    val dataTypeSpec: String?,
    val defaultValue: String?,
    /**
     * 实现方式，默认为 [ImplementationMethodType.DEFAULT]
     */
    val implementationMethod: Int? = ImplementationMethodType.DEFAULT.typeValue,
    val devId: String?,
    val dpId: Int?,
    val group: Boolean?,
    val instanceId: String?,
    val mappings: Mappings?,
    val parentId: Long?,
    val pid: String?,
    val spaceId: String?,
    val viewData: ViewData?,
) : Serializable {

    /**
     * Creates a copy of this [Ability] instance.
     *
     * @return A new instance of [Ability] with the same property values.
     */
    fun deepCopy(): Ability {
        // copy() alone would share children, mappings and viewData with the original; each is
        // rebuilt here so changing the copy's nested data leaves this instance untouched. A null
        // field stays null. The remaining String, Int, Long and Boolean fields are immutable, so
        // sharing them is harmless.
        return copy(
            children = children?.toList(),
            mappings = mappings?.deepCopy(),
            viewData = viewData?.deepCopy()
        )
    }
}
