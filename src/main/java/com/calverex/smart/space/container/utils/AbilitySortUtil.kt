/*
 * Packs space layout models into rows of columnSpan grid columns, using each layout type's span
 * from SpacePage.spanSizeMap. arrangeModels walks the input, and when a row would overflow it
 * pulls the first one-column model from the rest to fill the gap, moves everything placed so far
 * into completedModels and recurses on what is left. getAllModels then returns completed models
 * followed by pending ones.
 */
package com.calverex.smart.space.container.utils

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.room.SpacePage

/**
 * 空间布局排序
 */
class AbilitySortUtil {
    /**
     * LargeScreen.isLargeScreen() is read once at construction, so the column count stays fixed for this
     * instance's lifetime.
     */
    private val isLargeScreen = LargeScreen.isLargeScreen()
    private val columnSpan = if (isLargeScreen) 8 else 4

    /**
     * Builds a new list holding the completed rows first and then the pending tail, so callers get
     * both in placement order.
     */
    fun getAllModels(): List<ISpaceLayoutUIModel<*>> {
        return arrayListOf<ISpaceLayoutUIModel<*>>().also {
            it.addAll(completedModels)
            it.addAll(pendingModels)
        }
    }

    /**
     * 待处理的模型列表
     */
    private val pendingModels = mutableListOf<ISpaceLayoutUIModel<*>>()

    /**
     * 已完成的模型列表
     */
    private val completedModels = mutableListOf<ISpaceLayoutUIModel<*>>()

    fun arrangeModels(models: List<ISpaceLayoutUIModel<*>>) {
        var currentRowWidth = 0
        val rowModels = mutableListOf<ISpaceLayoutUIModel<*>>()

        for (i in models.indices) {
            val model = models[i]
            // Layout types missing from SpacePage.spanSizeMap count as one column.
            val span = SpacePage.spanSizeMap[model.getLayoutType()] ?: 1

            currentRowWidth += span

            // With 4 columns and spans 2,1,2,1, the width reaches 5 at the third model, so the
            // trailing 1 is pulled forward, [2,1,1] become completed and [2] is arranged again,
            // giving 2,1,1,2.
            if (currentRowWidth >= columnSpan) {
                if (currentRowWidth % columnSpan != 0) {
                    // 当前行放不下，从剩余模型中找一个占1格的模型补齐
                    val xxxModels = models.subList(i, models.size).toMutableList()
                    val small = xxxModels.firstOrNull { (SpacePage.spanSizeMap[it.getLayoutType()] ?: 1) == 1 }
                    if (small != null) {
                        rowModels.add(small)
                        completedModels.addAll(rowModels)
                        xxxModels.remove(small)
                        pendingModels.clear() // 已排好的模型移入completedModels，清空pendingModels后重新排列剩余模型
                        arrangeModels(xxxModels)
                        return
                    }else{
                        pendingModels.add(model)
                    }
                }else{
                    //当前行已经排好
                    rowModels.add(model)
                    pendingModels.add(model)
                    currentRowWidth = 0
                }
            } else {
                rowModels.add(model)
                pendingModels.add(model)
            }
        }
    }
}
