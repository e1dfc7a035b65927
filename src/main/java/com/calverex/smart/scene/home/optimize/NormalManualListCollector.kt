/*
 * Drives the fragment's invalid-tip adapter and tip visibility from each emitted normal scene
 * list; a null emission is ignored and leaves both as they were.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

@Suppress("PrivatePropertyName")
internal class NormalManualListCollector(
    private val fragment: OptimizeManualListFragment,
) : FlowCollector<List<NormalScene>?> {

    override suspend fun emit(value: List<NormalScene>?) {
        submitNormalManualList(value)
    }

    private suspend fun submitNormalManualList(
        normalList: List<NormalScene>?,
    ) {
        if (normalList == null) return

        // An empty list clears the adapter. Otherwise it gets one integer item, the size, so 3
        // scenes submit listOf(3). Visibility then follows non-emptiness.
        if (normalList.isEmpty()) {
            //RecyclerView 填充空白占位
            fragment.invalidTipAdapter?.submitList(emptyList())
        } else {
            //RecyclerView 开始刷新列表, 变整数以便列表diff计算
            fragment.invalidTipAdapter?.submitList(listOf(normalList.size))
            "invalidTipAdapter submit num: ${normalList.size}."
        }
        fragment.updateTipVisibility(normalList.isNotEmpty())
    }
}
