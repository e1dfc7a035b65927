/*
 * Identifies one panel i18n load by mini app, product, timestamp and language, so two requests
 * count as the same job key only when all four fields are equal.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

class PanelI18nKey(
    val miniAppId: String,
    val productId: String,
    val timestamp: Long,
    val language: String
) : ResourceJob.Key {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanelI18nKey) return false

        if (miniAppId != other.miniAppId) return false
        if (productId != other.productId) return false
        if (timestamp != other.timestamp) return false
        if (language != other.language) return false

        return true
    }

    /**
     * Combines the same four fields with the usual multiplier of 31, so keys that are equal land
     * in the same bucket of the manager's maps.
     */
    override fun hashCode(): Int {
        var result = miniAppId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }

    override fun toString(): String {
        return "PanelI18nKey(miniAppId=$miniAppId, productId=$productId, timestamp=$timestamp, language=$language)"
    }
}
