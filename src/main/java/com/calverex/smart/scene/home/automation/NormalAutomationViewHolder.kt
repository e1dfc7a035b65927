/*
 * Fills one automation card from a DiffNormalScene and turns its clicks into listener calls
 * carrying the scene id. The card delegate taken from the binding chooses the styling path: V6
 * cards use theme colors and a dedicated exception subtitle, while other cards use alpha values
 * and color resources. Each bind applies the theme, then the title, switch state and icons, then
 * the subtitle, then the listeners. It ends with the location/config gate, which may overwrite the
 * alpha and clickability set earlier. Click handlers sit in the companion object and reach the
 * listeners through the holder passed to them.
 */
package com.calverex.smart.scene.home.automation

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.countActiveActions
import com.calverex.smart.scene.business.extensions.getActionCloudIcon
import com.calverex.smart.scene.business.extensions.getActionIconRes
import com.calverex.smart.scene.business.extensions.getConditionCloudIcon
import com.calverex.smart.scene.business.extensions.getConditionIconRes
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.core.toAnalysisMap
import com.calverex.smart.scene.home.databinding.NormalAutomationItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import java.util.Locale

class NormalAutomationViewHolder(
    private val binding: NormalAutomationItemBinding,
    private val onAutomationClickListener: OnAutomationClickListener,
    private val onAutomationLongClickListener: OnAutomationLongClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The card's delegate drives everything below: when it is null every card call is skipped,
     * when it is a View it gets theming and click listeners, and when it is an
     * ISceneAutoCardViewV6 the V6 styling branches are taken.
     */
    private val cardView: ISceneAutoCardView? = binding.autoCard.delegate
    private val delegateView: View? = cardView as? View
    private val cardV6 = cardView is ISceneAutoCardViewV6

    init {
        // Registers the delegate as the card's displayed view; a delegate that is not a View is
        // left unregistered.
        if (binding.autoCard.delegate is View) {
            binding.autoCard.setDelegateView(binding.autoCard.delegate as View)
        }
    }

    /**
     * Runs on every rebind, so each step overwrites what the previous scene left behind, and the
     * listeners capture this call's smartScene.
     */
    fun bind(smartScene: DiffNormalScene) {
        delegateView?.let {
            HomeThemeUtil.instance.getThemeService()?.applyTheme(delegateView, "scene_automation")
        }
        bindScene(smartScene.normalScene, smartScene.manualList)
        updateSubtitle(smartScene)
        if (cardView != null) {
            cardView?.setRightTopArrowClickListener {
                onArrowClick(this, smartScene, it)
            }
            cardView?.setSwitchIconClickListener {
                onSwitchClick(smartScene, cardView, this, it)
            }
        }
        // setOnClickListener and setOnLongClickListener make the view clickable again, which is
        // why updateClickable must run after them to block a card.
        delegateView?.let {
            it.setOnClickListener {
                onItemClick(this, smartScene, it)
            }
            it.setOnLongClickListener {
                onItemLongClick(this, smartScene, it)
            }
        }
        updateClickable(smartScene.normalScene)

    }

    fun getDelegateView(): View? = delegateView

    fun isCardV6(): Boolean = cardV6

    private fun bindScene(smartScene: NormalScene, manualList: List<NormalScene>?) {
        smartScene.name?.let { cardView?.setTitle(it) }
        cardView?.setSwitchState(smartScene.isEnabled)
        // Icons are ordered as all conditions, then one spacer, then all actions, and only the
        // first four of them are shown.
        mutableListOf<AutoCardSceneIcon>().apply {
            smartScene.conditions?.also {
                this.addAll(it.map { condition ->
                    AutoCardSceneIcon(
                        condition.getConditionCloudIcon(),
                        condition.getConditionIconRes(),
                        null,
                        R.drawable.scene_icon_placeholder,
                        false,
                    )
                })
            }
            // Spacer between the condition icons and the action icons
            this.add(AutoCardSceneIcon(true))
            // An action with executor ruleTrigger points at another scene; its color and cover
            // come from the manual scene whose id equals the action's entityId.
            smartScene.actions?.also {
                this.addAll(it.map { action ->
                    if ("ruleTrigger" == action.actionExecutor) {
                        var horColor = ""
                        var coverIcon = ""
                        // If several manual scenes share that id, the last one wins; if none
                        // matches, or manualList is null, both values stay empty strings.
                        manualList?.let {
                            it.forEach { scene ->
                                if (scene.id == action.entityId) {
                                    horColor = scene.displayColor
                                    coverIcon = scene.coverIcon
                                }
                            }
                        }
                        return@map AutoCardSceneIcon(
                            action.getActionIconRes(),
                            true,
                            horColor,
                            coverIcon,
                        )
                    } else {
                        return@map AutoCardSceneIcon(
                            action.getActionCloudIcon(),
                            action.getActionIconRes(),
                            null,
                            R.drawable.scene_icon_placeholder,
                            false,
                        )
                    }
                })
            }
        }.also {
            // Example: two conditions and three actions give six entries, so the card shows two
            // condition icons, the spacer and the first action; with four or more conditions no
            // spacer or action icon is shown.
            cardView?.setDeviceIcons(it.take(4))
        }
        cardView?.let {
            // V6 cards mark a disabled scene with a dimmer title color and 0.8 alpha on both the
            // icon container and the card.
            if (cardV6) {
                (it as ISceneAutoCardViewV6).obtainTvTitle()?.setTextColor(
                    if (smartScene.isEnabled) {
                        ThingTheme.B3().n1
                    } else {
                        ThingTheme.B3().n3
                    }
                )
                it.obtainVgDevContainer()?.alpha =
                    if (smartScene.isEnabled) {
                        1f
                    } else {
                        0.8f
                    }
                delegateView?.alpha =
                    if (smartScene.isEnabled) {
                        1f
                    } else {
                        0.8f
                    }

            } else {
                // Other cards fade the whole card to 0.9 and the icon row further to 0.4 when
                // disabled, and always show the arrow and hide the invalid icon.
                delegateView?.alpha =
                    if (smartScene.isEnabled) {
                        1.0f
                    } else {
                        0.9f
                    }
                it.obtainVgDevContainer()?.alpha =
                    if (smartScene.isEnabled) {
                        1.0f
                    } else {
                        0.4f
                    }
                it.obtainTvArrowIcon()?.visibility = View.VISIBLE
                it.showInvalidIcon(false)
            }
        }
    }

    private fun updateSubtitle(smartScene: DiffNormalScene) {
        // Offline and removed device states replace the action count with an exception text; every
        // other state shows the count.
        when (smartScene.sceneStatusType) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                val subtitle =
                    itemView.context.getString(R.string.exception_tip_dev_offline)
                if (cardV6) {
                    (cardView as ISceneAutoCardViewV6).setExceptionSubtitle(subtitle)
                } else {
                    cardView?.setSubTitle(subtitle)
                    cardView?.obtainTvSubTitle()?.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.exception_tip_color
                        )
                    )
                }
            }
            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                val subtitle =
                    itemView.context.getString(R.string.exception_tip_dev_remove)
                if (cardV6) {
                    (cardView as ISceneAutoCardViewV6).setExceptionSubtitle(subtitle)
                } else {
                    cardView?.setSubTitle(subtitle)
                    cardView?.obtainTvSubTitle()?.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.exception_tip_color
                        )
                    )
                }
            }
            else -> {
                val subtitle =
                    String.format(
                        Locale.getDefault(),
                        itemView.context.getString(R.string.thing_scene_action_count),
                        smartScene.normalScene.actions.countActiveActions()
                    )
                cardView?.setSubTitle(subtitle)
                // On V6 the subtitle color follows the enabled state as the title does; other
                // cards use one fixed color.
                if (cardV6) {
                    cardView?.obtainTvSubTitle()?.setTextColor(
                        if (smartScene.normalScene.isEnabled) {
                            ThingTheme.B3().n3
                        } else {
                            ThingTheme.B3().n4
                        }
                    )
                } else {
                    cardView?.obtainTvSubTitle()?.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            com.calverex.smart.theme.R.color.subtitle_text_color
                        )
                    )
                }
            }
        }
    }

    /**
     * This runs after bindScene, so for a blocked card its alpha overwrites the enabled/disabled
     * alpha set there. For example, a disabled V6 card without a location condition keeps 0.8.
     */
    private fun updateClickable(smartScene: NormalScene) {
        // A card is blocked only when the scene has a location condition and the config check is
        // off; then the card, its long press, its arrow and its switch all stop responding.
        val hasLocationCondition =
            MapUtil.instance.hasLocationCondition(smartScene.conditions)
        val isConfigEnabled = ConfigUtil.instance.isConfigEnabled()
        if (hasLocationCondition && !isConfigEnabled) {
            // Example: a disabled non-V6 card with a location condition and config off ends at
            // 0.6, not 0.9.
            delegateView?.alpha = 0.6f
        }
        delegateView?.let {
            it.isClickable = !hasLocationCondition || isConfigEnabled
            it.isLongClickable = !hasLocationCondition || isConfigEnabled
        }
        if (cardV6) {
            cardView?.let {
                (it as ISceneAutoCardViewV6).apply {
                    obtainIvArrowIcon()?.isClickable = !hasLocationCondition || isConfigEnabled
                    // Same condition as the arrow, written in negated form: !(a && !b) equals !a
                    // || b.
                    obtainIvSwitchIcon()?.isClickable = !(hasLocationCondition && !isConfigEnabled)
                }
            }
        } else {
            cardView?.let {
                it.obtainTvArrowIcon()?.isClickable = !hasLocationCondition || isConfigEnabled
                it.obtainTvSwitchIcon()
                    ?.isClickable = !(hasLocationCondition && !isConfigEnabled)
            }
        }

    }

    companion object {
        /**
         * Arrow and item clicks both open the scene through onSceneClick with the same id.
         */
        private fun onArrowClick(
            holder: NormalAutomationViewHolder,
            smartScene: DiffNormalScene,
            view: View
        ) {
            holder.onAutomationClickListener.onSceneClick(smartScene.normalScene.id)
        }

        private fun onSwitchClick(
            smartScene: DiffNormalScene,
            cardView: ISceneAutoCardView,
            holder: NormalAutomationViewHolder,
            view: View
        ) {
            // The analytics map starts from the scene's fields and gets status "0" when the switch
            // currently reads on and "1" when it reads off, before the listener is told about the
            // click.
            val map = smartScene.normalScene.toAnalysisMap().apply {
                this["status"] = if (cardView.switchState) "0" else "1"
            }
            AnalysisUtil.instance.report("thing_jctb7xnve358ma3me5lpu6afiqbff3a2", map)
            holder.onAutomationClickListener.onSceneSwitchClick(smartScene.normalScene.id)
        }

        private fun onItemClick(
            holder: NormalAutomationViewHolder,
            smartScene: DiffNormalScene,
            view: View
        ) {
            holder.onAutomationClickListener.onSceneClick(smartScene.normalScene.id)
        }

        private fun onItemLongClick(
            holder: NormalAutomationViewHolder,
            smartScene: DiffNormalScene,
            view: View
        ): Boolean {
            // Without a long-click listener this returns false, so the long press is not consumed;
            // otherwise it passes both the position within this adapter and the absolute position.
            val listener = holder.onAutomationLongClickListener ?: return false
            listener.onItemLongClick(
                smartScene.normalScene.id,
                holder.bindingAdapterPosition,
                holder.absoluteAdapterPosition
            )
            return true
        }
    }
}
