package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.scene.model.NormalScene

/**
 * The home's working scenes, for the "query home scenes" card; at most maxCountNum of them may be
 * picked (what a pick hands on is in no file, so the sheet lists them by name).
 */
class SceneListChangeFragment : AiListSheet() {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun createAdapter(): RecyclerView.Adapter<*> {
        val scenes = arguments?.getSerializable(KEY_LIST) as? ArrayList<NormalScene> ?: arrayListOf()
        return object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = scenes.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = AiItemSupportDevBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(row.root) {}.also { it.itemView.tag = row }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = holder.itemView.tag as AiItemSupportDevBinding
                row.titleText.text = scenes[position].name
                row.subtitleText.text = ""
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(maxCountNum: Int, sceneList: List<NormalScene>) = SceneListChangeFragment().apply {
            arguments = bundleOf(KEY_LIST to ArrayList(sceneList), KEY_MAX to maxCountNum)
        }
    }
}
