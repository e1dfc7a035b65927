/*
 * Holds the outcome of running one scene action: its delay flag, its status, and an optional index
 * into the action's relation groups. For batch-control executors with a non-negative index, the
 * getters read the entity id, dp name and executor property from the indexed group entry;
 * otherwise they fall back to the action's own values. The action key adds the index, or the space
 * instance id, to the action id, so each group member gets its own key.
 */
package com.calverex.smart.scene.execute.model

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.getScenarioV2BatchControlTypeArray

/**
 * 执行结果，记录执行的动作，是否需要延时，以及执行状态
 */
data class ActionExecuteResult(
    val underDelay: Boolean,
    val action: SceneAction,
    val executeStatus: ActionExecuteStatus
) {

    /**
     * This is declared outside the primary constructor, so the data-class equals, hashCode and
     * copy ignore it: two results that differ only here compare equal.
     */
    var stretchIndex: Int? = null

    constructor(
        underDelay: Boolean,
        action: SceneAction,
        executeStatus: ActionExecuteStatus,
        stretchIndex: Int?
    ) : this(underDelay, action, executeStatus) {
        this.stretchIndex = stretchIndex
    }

    /**
     * This returns the indexed group's spaceInstanceId only for spaceBatchControl with a usable
     * index, and null if the value is missing or not a string.
     */
    private fun getSpaceInstanceId(): String? {
        val isSpaceBatch = action.actionExecutor == "spaceBatchControl"
        return if (isSpaceBatch && hasStretchIndex()) {
            this.action.getRelationGroup()?.groups?.get(stretchIndex!!)
                ?.get("spaceInstanceId") as? String
        } else null
    }

    fun getEntityId(): String? {
        return if (getScenarioV2BatchControlTypeArray().contains(action.actionExecutor) && hasStretchIndex()) {
            action.getRelationGroup()?.groups?.get(stretchIndex!!)
                ?.get("entityId") as? String
        } else {
            action.getEntityId()
        }
    }

    fun getExecutorProperty(): Map<String, Any>? {
        return if (action.actionExecutor == "standardBatchControl" && hasStretchIndex()) {
            // Like the other getters, this path checks hasStretchIndex, so an unset index falls
            // back to the action's own executor property.
            action.getRelationGroup()?.groups?.get(stretchIndex!!)
                ?.get("processProperty") as? MutableMap<String, Any>
        } else if (action.actionExecutor == "spaceBatchControl" && hasStretchIndex()) {
            val map = action.getRelationGroup()?.groups?.get(stretchIndex!!)
                ?.get("readOnly") as? MutableMap<String, Any>
            map?.get("dpProperty") as? MutableMap<String, Any>
        } else if (action.actionExecutor == "spaceControl"){
            val map = action.getExtraProperty()?.get("readOnly") as? MutableMap<String, Any>
            map?.get("dpProperty") as? MutableMap<String, Any>
        } else {
            action.getExecutorProperty()
        }
    }

    fun getDpName(): String? {
        return if (getScenarioV2BatchControlTypeArray().contains(action.actionExecutor) && hasStretchIndex()) {
            action.getRelationGroup()?.groups?.get(stretchIndex!!)
                ?.get("dpName") as? String
        } else null
    }

    /**
     * With an index, the key is the action id, a separator, then the space instance id for
     * spaceBatchControl or the index otherwise. For example, id a1 and index 2 under another
     * executor give a1, the separator, then 2.
     */
    fun getActionKey(): String {
        return if (hasStretchIndex()) {
            if (action.actionExecutor == "spaceBatchControl") {
                action.getId() + "_\$&#_" + getSpaceInstanceId()
            } else {
                action.getId() + "_\$&#_" + stretchIndex
            }
        } else {
            action.getId()
        }
    }

    /** [getEntityId] and [getDpName] under the property names that the Kotlin callers use. */
    val entityId: String?
        @JvmName("entityIdOf") get() = getEntityId()

    val dpName: String?
        @JvmName("dpNameOf") get() = getDpName()

    val isUnderDelay: Boolean
        get() = underDelay

    val actionKey: String
        @JvmName("actionKeyOf") get() = getActionKey()

    /** This result with another status, keeping its group index. */
    fun withStatus(executeStatus: ActionExecuteStatus): ActionExecuteResult =
        ActionExecuteResult(underDelay, action, executeStatus, stretchIndex)

    /**
     * A null or negative value counts as no index, so -1 gives false and 0 gives true.
     */
    fun hasStretchIndex(): Boolean {
        return stretchIndex?.let { it >= 0 } ?: false
    }
}
