/*
 * Passes the scenes to the sheet through its arguments. newInstance stores a copy under KEY_LIST,
 * and createAdapter reads it back as a parcelable list, using an empty list when none is there.
 */
package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.ui.adapter.AISceneControlListAdapter
import com.calverex.smart.ai.aiassistant.ui.data.SceneData

/** The scenes a control answer ran or switched. */
class SceneListFragment : AiListSheet() {

    @Suppress("DEPRECATION")
    override fun createAdapter(): RecyclerView.Adapter<*> =
        AISceneControlListAdapter(arguments?.getParcelableArrayList<SceneData>(KEY_LIST) ?: arrayListOf())

    companion object {
        @JvmStatic
        fun newInstance(sceneList: List<SceneData>) = SceneListFragment().apply {
            arguments = bundleOf(KEY_LIST to ArrayList(sceneList))
        }
    }
}
