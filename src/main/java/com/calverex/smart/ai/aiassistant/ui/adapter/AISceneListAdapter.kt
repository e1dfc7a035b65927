/*
 * Shows a capped list of scenes in a RecyclerView, with one extra "more" row when the data is
 * longer than limit. Both the item count and the view type come from comparing the list size with
 * limit, and onCreateViewHolder turns the type into one of two holders. A scene row shows the name
 * and a tinted, rounded icon. Depending on the scene type it also shows a run button, a read-only
 * switch, or neither, and each tap first goes through requireHome with the scene's homeId before
 * calling DeviceController. The more row hands the whole list to the optional callback.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.databinding.AiChatMoreListBinding
import com.calverex.smart.ai.aiassistant.databinding.AiSceneListItemBinding
import com.calverex.smart.ai.aiassistant.ui.data.SceneData
import com.calverex.smart.ai.aiassistant.ui.extension.requireHome
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.theme.R
import com.calverex.smart.uispecs.component.toast.ThingToast

class AISceneListAdapter(
    private var sceneDataList: List<SceneData>,
    private val limit: Int,
    private val moreClickListener: ((List<SceneData>) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val MORE_VIEW = 2

        private const val SCENE_VIEW = 1
    }

    // One extra slot for the "more" entry when the list exceeds the limit
    override fun getItemCount(): Int = if(sceneDataList.size > limit) limit + 1 else sceneDataList.size

    /**
     * Only position == limit can be the more row, and only when the list is longer than limit.
     * Example: 5 scenes with limit 3 give scene rows at positions 0–2 and the more row at position
     * 3; with exactly 3 scenes, position 3 never occurs.
     */
    override fun getItemViewType(position: Int): Int  = when(position){
        limit ->  if (sceneDataList.size > limit) MORE_VIEW else SCENE_VIEW
        else -> SCENE_VIEW
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is SceneViewHolder ->{
                // The position is always a valid index here, because scene rows only sit below
                // both limit and the list size.
                holder.bind(sceneDataList[position])
            }

            is AISceneListMoreViewHolder ->{
                // The more row receives the whole list, including the scenes already shown above
                // it, not only the hidden ones.
                holder.bindData(sceneDataList)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than SCENE_VIEW builds the more holder.
        return  when(viewType){
             SCENE_VIEW -> {
                 val binding = AiSceneListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SceneViewHolder(binding)
            }
            else -> {
                val binding = AiChatMoreListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AISceneListMoreViewHolder(moreClickListener, binding)
            }
        }
    }


    class AISceneListMoreViewHolder(
        private val moreClickListener: ((List<SceneData>) -> Unit)?,
        private val binding : AiChatMoreListBinding
    ) : RecyclerView.ViewHolder(binding.root){
         fun bindData(dats : List<SceneData>) {
            // Only the text view takes the click, and the click does nothing when the adapter was
            // built without a callback.
            binding.textView.setOnClickListener { moreClickListener?.invoke(dats) }
        }
    }

    class SceneViewHolder(private val binding: AiSceneListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val business = AIBusiness()
        fun bind(scene: SceneData) {
            binding.subtitleText.text = scene.name

            val iconView = binding.iconImage
            // The same radius rounds both the tinted background and the Glide image, so the icon's
            // corners line up with its background.
            val radius = iconView.resources.getDimension(R.dimen.g)

            val bg = GradientDrawable()
            bg.shape = GradientDrawable.RECTANGLE
            bg.cornerRadius = radius
            // A color string that cannot be parsed falls back to white (see parseColor).
            bg.setColor(parseColor(scene.displayColor))
            iconView.background = bg

            Glide.with(iconView)
                .load(scene.icon)
                .transform(RoundedCorners(radius.toInt()))
                .into(iconView)

            // The scene type chooses which control is shown on the right: 1 shows the run button,
            // 2 shows the switch, and any other value shows neither.
            when (scene.type) {
                1 -> {
                    binding.titleText.visibility = View.VISIBLE
                    binding.switchButton.visibility = View.GONE

                    binding.titleText.setOnClickListener { it ->
                        requireHome(it.context, scene.homeId, false) {
                            DeviceController.runScene(scene.sceneId, itemView.context)
                        }
                    }
                }

                2 -> {

                    binding.titleText.visibility = View.GONE
                    binding.switchButton.visibility = View.VISIBLE
                    // A null enabled value counts as off.
                    binding.switchButton.isChecked = scene.enabled == true
                    // The switch itself ignores touches; rightFrame takes the tap, and the switch
                    // only mirrors the state.
                    binding.switchButton.isEnabled = false
                    binding.switchButton.isClickable = false
                    binding.rightFrame.setOnClickListener { it ->
                        requireHome(it.context, scene.homeId, false) {
                            // The requested state is the opposite of what the switch shows now, so
                            // tapping a checked switch asks to close the scene.
                            val open = !binding.switchButton.isChecked
                            DeviceController.openScene(binding.root.context, open, scene.sceneId) { err ->
                                if (err == null) {
                                    // The switch and scene.enabled change only after openScene
                                    // reports no error. Writing enabled back into the SceneData
                                    // means a later rebind of this row shows the new state. On an
                                    // error the switch keeps its old state and the error text is
                                    // shown as a toast.
                                    binding.switchButton.isChecked = open
                                    scene.enabled = open
                                } else {
                                    ThingToast.showShortToast(binding.rightFrame.context, err)
                                }
                            }
                        }
                    }
                }

                else -> {
                    binding.titleText.visibility = View.GONE
                    binding.switchButton.visibility = View.GONE
                }
            }

            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            // Converts 10 dp to pixels; at a density of 3.0 this gives 30 px.
            params.bottomMargin = (10 * binding.root.context.resources.displayMetrics.density).toInt()
            binding.root.layoutParams = params

            binding.root.setOnClickListener {
                // Unlike the run and switch taps, this call passes true to requireHome.
                requireHome(it.context, scene.homeId, true) {
                    DeviceController.goScene(binding.root.context, scene.sceneId)
                }
            }
        }

        /**
         * Accepts colors with or without a leading #, so "FF8800" and "#FF8800" give the same
         * color; any string that Color.parseColor rejects yields white.
         */
        private fun parseColor(color: String): Int {
            return try {
                if (color.startsWith("#")) {
                    Color.parseColor(color)
                } else {
                    Color.parseColor("#$color")
                }
            } catch (e: Exception) {
                Color.WHITE
            }
        }
    }
}
