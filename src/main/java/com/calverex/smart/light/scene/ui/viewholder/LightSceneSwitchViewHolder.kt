/*
 * Renders one room's on/off switch row in the light-scene list and runs that room's scene when a
 * half is tapped. bind styles both halves (choosing the OEM or standard drawables), fills their
 * labels, and attaches click handlers that capture the bound item. At tap time each handler looks
 * up the room's scene pair by room id and executes the on or off scene. The dimming area is shown
 * only when the room has dimming scenes, and tapping it asks the plug service to open the dimming
 * page. Instances come from create, which inflates the row binding.
 */
package com.calverex.smart.light.scene.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.light.scene.api.LightSceneSktUtil
import com.calverex.smart.light.scene.api.utils.LightSceneExecuteTrackUtil
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.home.databinding.LightSceneHomeItemSwitchBinding
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService
import com.calverex.smart.light.scene.plug.utils.LightSceneExecuteUtil
import com.calverex.smart.light.scene.ui.entity.ILightSceneSwitchEntity
import com.calverex.smart.light.scene.ui.entity.LightSceneSwitchEntity
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.uispecs.component.util.SelectorUtil
import com.calverex.smart.uispecs.component.util.VibrateUtil

class LightSceneSwitchViewHolder(private val binding: LightSceneHomeItemSwitchBinding) : AbsLightSceneViewHolder<ILightSceneSwitchEntity>(binding.root) {
    /**
     * Computed on first access and then kept for this holder's lifetime, so all four drawable
     * choices in bind share one answer.
     */
    private val isLightOem: Boolean by lazy { LightHomeUtil.isLightOem() }

    fun bind(item: ILightSceneSwitchEntity) {
        val context = binding.root.context

        // Both views start hidden on every bind because holders are recycled. They become visible
        // only further down, when a room is found whose dimming list is non-empty, so a missing
        // room leaves them hidden.
        binding.flDimming.visibility = View.GONE
        binding.lineView.visibility = View.GONE
        binding.leftBackground.background = ContextCompat.getDrawable(context, if (isLightOem) R.drawable.light_scene_switch_left_bg_oem else R.drawable.light_scene_switch_left_bg)
        binding.rightBackground.background = ContextCompat.getDrawable(context, if (isLightOem) R.drawable.light_scene_switch_right_bg_oem else R.drawable.light_scene_switch_right_bg)

        // Only LightSceneSwitchEntity carries labels; any other implementation of the interface
        // gets blank text on both halves.
        binding.onText.text = if (item is LightSceneSwitchEntity) item.onStr else ""
        binding.onText.background = SelectorUtil.createRightRoundedSelector()
        binding.onText.setOnClickListener { view ->
            executeOn(item, context, view)
        }

        binding.offText.text = if (item is LightSceneSwitchEntity) item.offStr else ""
        binding.offText.background = SelectorUtil.createLeftRoundedSelector()
        binding.offText.setOnClickListener { view ->
            executeOff(item, view)
        }

        // Room ids are stored as Long but looked up by their string form here and in both execute
        // methods.
        val room = LightSceneDataManager.getInstance().getRoomBean(item.roomId.toString())
        room?.let {
            binding.flDimming.visibility = if (it.dimmingSceneList.size > 0) View.VISIBLE else View.GONE
            binding.lineView.visibility = if (it.dimmingSceneList.size > 0) View.VISIBLE else View.GONE
        }
        binding.flDimming.background = ContextCompat.getDrawable(context, if (isLightOem) R.drawable.light_scene_dimming_bg_oem else R.drawable.light_scene_dimming_bg)
        binding.flDimming.setOnClickListener { view ->
            openRoomScene(item, view)
        }
    }

    private fun openRoomScene(item: ILightSceneSwitchEntity, view: View) {
        // The service is found by its class name; if none is registered the cast yields null and
        // the tap does nothing.
        val plugin = MicroContext.getService(AbsLightScenePlugService::class.java.name) as AbsLightScenePlugService?
        plugin?.openDimmingPage(view.context, item.roomId)
    }

    /**
     * Vibration happens on every tap, even when no scene is found. The scene pair is fetched at
     * click time rather than at bind time, so it reflects the data service's current state. If
     * either the room entry or its on scene is null, nothing is tracked or run.
     */
    private fun executeOn(item: ILightSceneSwitchEntity, context: Context, view: View) {
        // 震动
        VibrateUtil.vibrate()

        val sceneList = LightSceneSktUtil.getDataService().getRoomSceneBean(item.roomId.toString())

        sceneList?.let {
            it.onBean?.let { scene ->
                L.i("LightSceneSwitchViewHolder", "executeLightScene on")
                // The same event id is used for both halves; the second argument tells them apart,
                // with 1 for on and 2 for off.
                LightSceneExecuteTrackUtil.trackSceneEvent("thing_x7qgfqZI3921luw1CPn1pdJqbuLnmQoE", 1)
                //场景执行
                LightSceneExecuteUtil.executeScene(context, scene.code, null)
            }
        }

    }

    /**
     * Mirrors executeOn for the off scene, but takes the context from the tapped view instead of
     * the one captured in bind.
     */
    private fun executeOff(item: ILightSceneSwitchEntity, view: View) {
        // 震动
        VibrateUtil.vibrate()

        val sceneList = LightSceneSktUtil.getDataService().getRoomSceneBean(item.roomId.toString())

        sceneList?.let {
            it.offBean?.let { scene ->
                L.i("LightSceneSwitchViewHolder", "executeLightScene off")
                LightSceneExecuteTrackUtil.trackSceneEvent("thing_x7qgfqZI3921luw1CPn1pdJqbuLnmQoE", 2)
                //场景执行
                LightSceneExecuteUtil.executeScene(view.context, scene.code, null)
            }
        }
    }

    interface Listener

    companion object {
        /** The companion itself, under the name the room delegate reaches it by. */
        val factory get() = this

        @JvmStatic
        fun create(parent: ViewGroup): LightSceneSwitchViewHolder {
            val inflater = parent.context.let { LayoutInflater.from(it) }
            val binding = LightSceneHomeItemSwitchBinding.inflate(inflater, parent, false)

            return LightSceneSwitchViewHolder(binding)
        }
    }

}
