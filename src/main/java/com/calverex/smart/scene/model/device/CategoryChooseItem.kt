package com.calverex.smart.scene.model.device

/**
 * One device category in a picker and whether it is chosen; each room keeps its own copies.
 */
data class CategoryChooseItem(
    val categoryName: String,
    val categoryId: String,
    val choose: Boolean,
)
