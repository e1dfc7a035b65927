package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.ui.adapter.AISceneListAdapter
import com.calverex.smart.ai.aiassistant.ui.data.SceneData

/** All the scenes a query answer found (its card shows four, its "more" row opens this sheet). */
class SceneFindMoreListFragment : AiListSheet() {

    @Suppress("DEPRECATION")
    override fun createAdapter(): RecyclerView.Adapter<*> =
        AISceneListAdapter(arguments?.getParcelableArrayList<SceneData>(KEY_LIST) ?: arrayListOf(), Int.MAX_VALUE)

    companion object {
        @JvmStatic
        fun newInstance(sceneList: List<SceneData>) = SceneFindMoreListFragment().apply {
            arguments = bundleOf(KEY_LIST to ArrayList(sceneList))
        }
    }
}
