/*
 * Hooks that a scene home page calls to set up its fragment, its list RecyclerView and its grid
 * span sizes, so an implementation can change that layout.
 */
package com.calverex.smart.scene.business

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

interface ISceneHomePageExt {
    fun setupFragment(fragment: Fragment, type: Int)
    fun onPageViewCreated(view: View, savedInstanceState: Bundle?)

    /**
     * filterPos and editLabelPos are nullable, so an implementation must handle the case where
     * neither position exists.
     */
    fun computeGridItemSpan(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int,
        filterPos: Int?,
        editLabelPos: Int?
    ): Pair<Boolean, Int>

    fun setupListRecyclerView(listRv: RecyclerView)
    /**
     * Returns several adapters for one RecyclerView, which the caller is left to combine.
     */
    fun createListAdapters(listRv: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>
}
