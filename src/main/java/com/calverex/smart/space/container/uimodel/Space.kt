/*
 * Holds a space's name, id and order, each nullable, with value equality over all three fields.
 */
package com.calverex.smart.space.container.uimodel

class Space(private val spaceName: String?, private val spaceId: String?, private val order: Int?) {



    override fun toString(): String {
        return "Space(spaceName=$spaceName, spaceId=$spaceId, order=$order)"
    }

    /**
     * 获取spaceId
     *
     * @return spaceId spaceId
     */
    fun getSpaceId(): String? {
        return spaceId
    }

    /**
     * 获取spaceName
     *
     * @return spaceName spaceName
     */
    fun getSpaceName(): String? {
        return spaceName
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination, where a null field adds 0, so Spaces with
        // equal fields, nulls included, hash alike.
        var result = spaceName?.hashCode() ?: 0
        result = 31 * result + (spaceId?.hashCode() ?: 0)
        result = 31 * result + (order?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Space) return false

        if (spaceName != other.spaceName) return false
        if (spaceId != other.spaceId) return false
        if (order != other.order) return false

        return true
    }

}
