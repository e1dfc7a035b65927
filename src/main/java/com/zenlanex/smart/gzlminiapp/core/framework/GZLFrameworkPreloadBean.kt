package com.zenlanex.smart.gzlminiapp.core.framework

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Holds two optional lists of script names: one for ray-type mini apps and one for all others.
 * Keep preserves the class under code shrinking.
 */
@Keep
data class GZLFrameworkPreloadBean(val ray: List<String>? = null, val default: List<String>? = null) :
    Serializable {
    override fun toString(): String {
        return "GZLFrameworkPreloadBean(ray=$ray, default=$default)"
    }
}
