/*
 * Data classes that link a source entity to an associated entity, optionally with a trigger rule
 * and a condition rule; every nested type is Serializable so the whole tree serializes together.
 */
package com.tuya.smart.outdoor.data.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field has a default, so an instance can be built with no arguments, and both rules stay
 * null unless set.
 */
@Keep
data class RelationExpr(
    var sourceEntityId: String = "",//数据源id
    var associativeEntityId: String = "",//目标id
    var bizDomain: String = "",//业务id，归属关联的类型
    var bindExecutor: String = "",//执行器id，归属action的executorProperty.dp字段
    var uniqueType: Int = 0,
    var triggerRuleVO: TriggerRuleV0? = null,//自动化关联
    var conditionRuleVO: ConditionRuleV0? = null
) : Serializable {
    /**
     * Condition rules reuse the trigger rule's Conditions type; the generated equals and hashCode
     * compare its arrays by reference, not by contents.
     */
    @Keep
    data class ConditionRuleV0(
        var conditions: Array<TriggerRuleV0.Conditions>? = null,
        var actions: Array<ConActions>? = null,
        var name: String = "geofence",

        ) : Serializable {
        @Keep
        data class ConActions(
            var actionStrategy: String? = "",//and
            var actionExecutor: String? = "",//actionExecutor电子围栏事件，阀门dp
            var entityId: String? = "",//展览id
            var executorProperty: ExecutorProperty? = null,

            ) : Serializable {
            @Keep
            data class ExecutorProperty(
                var dp: String = "",

                ) : Serializable
        }
    }

    /**
     * name has no default, so callers must always pass it.
     */
    @Keep
    data class TriggerRuleV0(
        var conditions: ArrayList<Conditions>? = null,
        var actions: ArrayList<Actions>? = null,
        var name: String,//事件or条件 when or condition
        var matchType: Int = 2,

        ) : Serializable {
        /**
         * Each element of expr must itself be Serializable to serialize with the outer object.
         */
        @Keep
        data class Conditions(
            var entityId: String = "",//设备id or 区域id，若是展览ID则类型3
            var entityType: Int = 0,//实体类型 - 1：设备  2：区域  3：展览
            var entitySubIds: Int = 0,//dp，靓定
            var expr: Array<Serializable>? = null,//内容
            var support: Int = 0,//(0:不可设置  1：可设置)

            ) : Serializable

        @Keep
        data class Actions(
            var actionStrategy: String = "",//and
            var actionExecutor: String = "",//dpStr 靓定
        ) : Serializable
    }
}
