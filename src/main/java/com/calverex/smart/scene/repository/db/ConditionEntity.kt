package com.calverex.smart.scene.repository.db

import androidx.annotation.Keep
import com.calverex.smart.scene.model.condition.ConditionExtraInfo

/**
 * A scene condition as kept in the `conditions` and `status_conditions` columns (JSON), with the
 * fields of SceneCondition.
 */
@Keep
data class ConditionEntity(
    val id: String? = null,
    val condType: Int? = null,
    val entityType: Int = 0,
    val entityId: String? = null,
    val entityName: String? = null,
    val entitySubIds: String? = null,
    val expr: List<Any>? = null,
    val exprDisplay: String? = null,
    val extraInfo: ConditionExtraInfo? = null,
    val iconUrl: String? = null,
    val defaultIconUrl: String? = null,
    val deleteDevIcon: String? = null,
    val devDelMark: Boolean = false,
    val productId: String? = null,
    val productPic: String? = null,
)
