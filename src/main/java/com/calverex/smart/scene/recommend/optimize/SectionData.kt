/*
 * Holds one section's code, name, rule genre and show-all flag.
 */
package com.calverex.smart.scene.recommend.optimize

data class SectionData(
    val sectionCode: String,
    val name: String,
    val ruleGenre: Int,
    val showAllData: Boolean,
)
