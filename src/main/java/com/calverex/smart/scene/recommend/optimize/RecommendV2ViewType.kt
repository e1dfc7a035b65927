/*
 * Maps the integer item types of the recommendation list to enum constants; a lookup scans every
 * constant and returns null for an unknown integer.
 */
package com.calverex.smart.scene.recommend.optimize

import kotlin.jvm.JvmStatic

enum class RecommendV2ViewType(val type: Int) {
    // section title
    SECTION(0),
    // manual recommend
    MANUAL(1),
    // auto recommend
    AUTO(2);

    companion object {
        @JvmStatic
        fun getViewType(type: Int): RecommendV2ViewType? {
            return fromType(type);
        }

        fun fromType(type: Int): RecommendV2ViewType? {
            return values().firstOrNull { it.type == type }
        }
    }
}
