/*
 * Draws each scene of a room as a grid tile with its name, its icon and a background tinted from
 * the scene's colour. A tap passes the scene's ruleId to SceneHomeService for the current
 * activity. A long press opens an options menu, and every entry in it shares one listener per
 * holder. That listener takes the scene from the chosen option's data, then either sends the
 * ruleId on a LightSceneEvent bus channel or routes to the editSmartScene page. replaceItems only
 * swaps the backing list, so the caller notifies the adapter afterwards, as
 * LightRoomExecutionAdapter does.
 */
package com.calverex.smart.light.scene.ui.dpc.widget.execution

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.homepage.currentActivity
import com.calverex.smart.homepage.dimenPx
import com.calverex.smart.homepage.resString
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.home.databinding.LightRoomExecutionItemBinding
import com.calverex.smart.light.scene.ui.option.Option
import com.calverex.smart.light.scene.ui.option.OptionsManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.stencil.utils.ViewUtil
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import androidx.core.content.ContextCompat

class LightRoomExecutionItemAdapter :
    RecyclerView.Adapter<LightRoomExecutionItemAdapter.ExecutionItemHolder>() {
    private val items = ArrayList<RoomInfoBean.SceneInRoom>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ExecutionItemHolder.create(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ExecutionItemHolder, position: Int) {
        holder.bind(items[position])
    }

    fun replaceItems(list: MutableList<RoomInfoBean.SceneInRoom>) {
        items.clear()
        items.addAll(list)
    }

    companion object

    class ExecutionItemHolder(private val binding: LightRoomExecutionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Resolved once per holder on first use and used as the text colour of every menu option.
         */
        private val normalColor by lazy {
            ContextCompat.getColor(
                binding.root.context ?: MicroContext.getApplication(),
                R.color.light_option_normal_text
            )
        }

        /**
         * Corner radius passed to OptionsManager for the menu, read from the dimension resource in
         * pixels on first use.
         */
        private val sceneRadius by lazy { dimenPx(R.dimen.light_option_radius).toFloat() }

        /**
         * Snapshots of the layout's first backgrounds, taken once when the holder is created, so
         * each bind can start from an untinted copy rather than the previous scene's colour.
         */
        private val iconBackgroundState = binding.ivSceneIcon.background?.constantState
        private val rootBackgroundState = binding.root.background?.constantState

        /**
         * Built once and reused across binds. It reads the scene from option.data rather than from
         * a bound item, so options rebuilt for a recycled holder still act on their own scene.
         */
        private val sceneOptionClickListener by lazy {
            Option.OptionClickListener { position, option ->
                when (option.type) {
                    // 13 is the type given to the change option in bind.
                    13 -> {
                        LightHomeUtil.checkHasDevice(binding.root.context) {
                            try {
                                // With the safe cast, data that is not a SceneInRoom sends a null
                                // id; any exception thrown while sending is printed and dropped.
                                val sceneId = (option.data as? RoomInfoBean.SceneInRoom)?.ruleId
                                ThingLiveBus.of(LightSceneEvent::class.java).sceneEvent()
                                    .send(sceneId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // 11 is the type of the edit option, which bind always builds with a
                    // SceneInRoom as its data; this opens the editSmartScene route with the
                    // scene's ruleId as sceneId.
                    11 -> {
                        LightHomeUtil.checkHasDevice(binding.root.context) {
                            val urlBuilder = UrlBuilder(binding.root.context, "editSmartScene")
                            urlBuilder.putString(
                                "sceneId",
                                (option.data as RoomInfoBean.SceneInRoom).ruleId
                            )
                            UrlRouter.execute(urlBuilder)
                        }
                    }
                    else -> Unit
                }
            }
        }

        fun bind(item: RoomInfoBean.SceneInRoom) {
            binding.tvSceneName.text = item.ruleName
            binding.ivSceneIcon.setImageURI(item.icon, null)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. With
            // no backgroundColor, the drawables keep the layout's default color.
            iconBackgroundState?.let { binding.ivSceneIcon.background = it.newDrawable().mutate() }
            // newDrawable gives a fresh drawable on every bind, and mutate stops the tint below
            // from changing other drawables that share the same constant state. Without this, a
            // recycled tile would keep the last scene's colour.
            rootBackgroundState?.let { binding.root.background = it.newDrawable().mutate() }
            item.backgroundColor?.let { color ->
                (binding.ivSceneIcon.background as? GradientDrawable)?.setColor(
                    Color.parseColor(color)
                )
                (binding.root.background as? GradientDrawable)?.apply {
                    setColor(Color.parseColor(color))
                    // Drawable alpha runs from 0 to 255, so 51 makes the tile background a faint
                    // version of the icon colour while the icon background stays opaque.
                    alpha = 51
                }
            }
            // Attached again on every bind so a tap opens the scene now shown, not the one the
            // recycled holder showed before.
            ViewUtil.setClickListener(binding.root) {
                openScene(item)
            }

            val options =
                mutableListOf<Option<RoomInfoBean.SceneInRoom>>()

            // The change option comes first and is added only when the pack config flag
            // open_diyHome is true; the edit option is always added.
            if (PackConfig.getBoolean("open_diyHome", false)) {
                options.add(
                    Option(
                        R.string.light_scene_option_change.resString(),
                        normalColor,
                        13,
                        item,
                        sceneOptionClickListener
                    )
                )
            }

            options.add(
                Option(
                    R.string.light_scene_option_edit.resString(),
                    normalColor,
                    11,
                    item,
                    sceneOptionClickListener
                )
            )
            // showOptionsMenu returns true, which marks the long press as consumed, so the tap
            // listener does not also fire.
            binding.root.setOnLongClickListener { view ->
                showOptionsMenu(options, view)
            }
        }

        private fun openScene(item: RoomInfoBean.SceneInRoom) {
            // Does nothing when there is no current activity or the service is not found;
            // otherwise it passes the ruleId with the source string "home".
            currentActivity()?.let {
                serviceOf(SceneHomeService::class)?.apply {
                    this.handleSceneClick(
                        it, item.ruleId, "home"
                    )
                }
            }
        }

        private fun showOptionsMenu(
            sceneListHub: List<Option<RoomInfoBean.SceneInRoom>>,
            view: View,
        ): Boolean {
            // Passes a copy of the options, null as the second argument, the long-pressed tile as
            // the anchor and the cached corner radius.
            OptionsManager.showOptions(
                view.context,
                null,
                sceneListHub.toList(),
                view,
                sceneRadius
            )
            return true
        }

        companion object {
            @JvmStatic
            fun create(parent: ViewGroup): ExecutionItemHolder = ExecutionItemHolder(
                LightRoomExecutionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
