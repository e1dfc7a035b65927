/*
 * Holds one recorded interaction: its type name, a name, and a timestamp in epoch milliseconds.
 * Equality and hashing use all three fields, so two identical events recorded in the same
 * millisecond compare equal, although the manager keeps both in its list.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

class GZLExperienceUniversalBean(
    val type: String,
    val name: String,
    val timestamp: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GZLExperienceUniversalBean) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "GZLExperienceUniversalBean(type='$type', name='$name', timestamp=$timestamp)"
    }
}
