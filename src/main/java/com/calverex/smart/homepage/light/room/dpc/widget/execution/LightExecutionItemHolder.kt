/*
 * Binds one scene tile in a room's scene grid: its name, its icon and an optional background tint.
 * Tapping the tile opens the scene's detail, and a long press shows a popover of options (edit,
 * plus a second entry when a pack config flag is on). Each option carries its scene and the
 * holder's single lazy listener, which passes it to handleOptionClick. That method chooses the
 * action by the option's number. The original backgrounds are captured once at construction, so a
 * recycled holder can rebuild them untinted before each bind.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.execution

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.home.ui.light.databinding.LightRoomExecutionItemBinding
import com.calverex.smart.homepage.currentFragmentActivity
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.light.scene.ui.option.OptionsManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.stencil.utils.ViewUtil

class LightExecutionItemHolder(private val binding: LightRoomExecutionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private val normalColor: Int by lazy {
        // Falls back to the application context if the root view gives none.
        val context = binding.root.context ?: MicroContext.getApplication()
        ContextCompat.getColor(context, com.calverex.smart.theme.R.color.text_normal)
    }

    private val sceneRadius: Float by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.scene_radius).toFloat()
    }

    /**
     * These are read before any bind has tinted the view, so they hold the untinted backgrounds
     * that every bind starts from.
     */
    private val defaultIconBackground = binding.icon.background?.constantState

    private val defaultRootBackground = binding.root.background?.constantState

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): LightExecutionItemHolder {
            val binding = LightRoomExecutionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LightExecutionItemHolder(binding)
        }

        private fun LightExecutionItemHolder.openScene(item: RoomInfoBean.SceneInRoom, view: View) {
            // With no current FragmentActivity nothing opens; otherwise the scene's ruleId is
            // passed with the source tag "home".
            val activity = currentFragmentActivity ?: return
            getService(SceneHomeService::class)?.openSceneDetail(activity, item.ruleId, "home")
        }

        private fun LightExecutionItemHolder.showOptionsMenu(
            sceneListHub: List<Option>,
            holder: LightExecutionItemHolder,
            view: View,
        ): Boolean {
            val context = view.context
            // toList hands the popover a new list rather than the holder's list; the scene radius
            // is passed along with it.
            OptionsManager.showPopover(context, null, sceneListHub.toList(), view, sceneRadius)
            // Returning true marks the long press as consumed.
            return true
        }

        private fun LightExecutionItemHolder.handleOptionClick(holder: LightExecutionItemHolder, i: Int, option: Option) {
            // The ids 11 and 13 must match the ids given to the options built in bind (their third
            // argument, the option's icon slot, which the popover doesn't draw).
            when (option.icon) {
                // Open the scene editor
                11 -> {
                    LightHomeUtil.checkAndRun(holder.binding.root.context) {
                        val build = UrlBuilder(holder.binding.root.context, "editSmartScene")
                        (option.data as RoomInfoBean.SceneInRoom).let {
                            build.putString("sceneId", it.ruleId)
                        }
                        UrlRouter.execute(build)
                    }
                }

                // Post the scene's rule id on the light scene event bus
                13 -> {
                    LightHomeUtil.checkAndRun(holder.binding.root.context) {
                        try {
                            // A safe cast here, so data that isn't a scene sends null, and any
                            // exception from the send is caught and printed.
                            val item: String? = (option.data as? RoomInfoBean.SceneInRoom)?.ruleId
                            ThingLiveBus.of(LightSceneEvent::class.java).getTitleLiveData().send(item)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }

    /**
     * One listener per holder, created on first use and shared by every option that bind builds;
     * the option it receives tells it which scene to act on.
     */
    private val sceneOptionClickListener: Option.OptionClickListener by lazy {
        Option.OptionClickListener { i, option ->
            handleOptionClick(this, i, option)
        }
    }

    fun bind(item: RoomInfoBean.SceneInRoom) {
        binding.text.text = item.ruleName
        // The backgrounds are reset to their defaults first; the tint then runs only when a color
        // is set.
        binding.icon.setImageURI(item.icon, null)

        // newDrawable gives each bind its own copy, so a tint from an earlier scene doesn't carry
        // over when no color is set now.
        binding.icon.background = defaultIconBackground?.newDrawable(binding.root.resources)
        binding.root.background = defaultRootBackground?.newDrawable(binding.root.resources)

        item.backgroundColor?.let {
            (binding.icon.background?.mutate() as? GradientDrawable)?.apply {
                setColor(Color.parseColor(it))
            }
            (binding.root.background?.mutate() as? GradientDrawable)?.apply {
                setColor(Color.parseColor(it))
                // 255 × 0.2 = 51, so the tile background shows the color at about 20% opacity
                // while the icon keeps it opaque.
                alpha = (255 * 0.2).toInt()
            }
        }

        ViewUtil.setThrottleClickListener(binding.root) {
            this.openScene(item, it)
        }

        // The menu is rebuilt on every bind, so it always refers to the current scene; when the
        // flag is on, its entry comes before edit.
        val sceneListHub = mutableListOf<Option>()

        if (PackConfig.getBoolean("open_diyHome", false)) {
            sceneListHub.add(
                Option(
                    getResourceString(R.string.scene_diy_home),
                    normalColor, 13,
                    item, sceneOptionClickListener
                )
            )
        }
        sceneListHub.add(
            Option(
                getResourceString(R.string.scene_edit),
                normalColor, 11,
                item, sceneOptionClickListener
            )
        )

        binding.root.setOnLongClickListener { view ->
            this.showOptionsMenu(sceneListHub, this, view)
        }
    }

}
