/*
 * Identifies a resolve-entry-code job by its entry code alone, so keys built from equal strings
 * compare and hash as the same key.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * Entry code Key
 */
class ResolveEntryCodeKey(
    val entryCode: String
) : ResourceJob.Key {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolveEntryCodeKey) return false
        return entryCode == other.entryCode
    }

    override fun hashCode(): Int = entryCode.hashCode()

    override fun toString(): String {
        return "ResolveEntryCodeKey(entryCode=$entryCode)"
    }
}
