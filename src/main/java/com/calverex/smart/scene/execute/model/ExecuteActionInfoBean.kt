/*
 * Plain mutable holder of an action's target, status and protocol, with value equality over those
 * three nullable fields. It can be built empty and filled in later, or set in one call.
 */
package com.calverex.smart.scene.execute.model

class ExecuteActionInfoBean {

    var target: String? = null

    var status: Int? = null

    var protocol: String? = null

    constructor()

    constructor(target: String?, status: Int?, protocol: String?) {
        this.target = target
        this.status = status
        this.protocol = protocol
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExecuteActionInfoBean) return false

        if (target != other.target) return false
        if (status != other.status) return false
        if (protocol != other.protocol) return false

        return true
    }

    /**
     * Combines the three field hashes with multiplier 31, counting null as 0, so objects that
     * equals treats as equal hash alike.
     */
    override fun hashCode(): Int {
        var result = target?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (protocol?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExecuteActionInfoBean(target=$target, status=$status, protocol=$protocol)"
    }

}
