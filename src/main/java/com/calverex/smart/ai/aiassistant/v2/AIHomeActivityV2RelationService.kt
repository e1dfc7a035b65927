/*
 * Looks up the relation service from MicroContext by its class name and casts it. A null lookup
 * result gives null.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService

/**
 * 获取关系服务
 *
 */
internal object AIHomeActivityV2RelationService : Function0<AbsRelationService?> {
    override fun invoke(): AbsRelationService? {
        return MicroContext.getService(AbsRelationService::class.java.name) as AbsRelationService?
    }
}
