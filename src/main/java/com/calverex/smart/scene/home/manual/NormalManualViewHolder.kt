/*
 * Binds a manual scene to a one-click-go card in a RecyclerView row and forwards taps, icon taps
 * and long presses to the supplied listeners. The card component comes from the binding's
 * delegate. Whether it implements the V6 interface is fixed at construction and chooses between
 * two colouring and status layouts. Each bind applies the theme, colours and titles the card, sets
 * the status text and icons, then registers click handlers for the current scene. A timer badge is
 * attached to the icon's layout once and is only shown or hidden on later binds.
 */
package com.calverex.smart.scene.home.manual

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.countActiveActions
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.databinding.NormalManualItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import java.security.SecureRandom
import java.util.Locale

class NormalManualViewHolder(
    private val binding: NormalManualItemBinding,
    private val onManualClickListener: OnManualClickListener,
    private val onManualLongClickListener: OnManualLongClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null when the binding has no delegate; every card call below is then skipped through safe
     * calls.
     */
    private var componentApi: IOneClickGoItemView? = binding.itemView.delegate
    private val v6Component: Boolean
    var backgroundView: View?
        private set

    init {
        // Set only when the component is itself a View. Backgrounds and item click handlers go on
        // it, so with a non-View component no item click or long click is registered.
        backgroundView = componentApi as? View
        if (binding.itemView.delegate is View) {
            binding.itemView.setDelegateView(binding.itemView.delegate as View)
        }
        L.i(
            "NormalManualViewHolder",
            "componentApi == d? ${componentApi == binding.root.findViewById<View>(com.calverex.smart.uibizcomponents.external.R.id.one_click_go_item_view)}"
        )
        // Decided once here; bindScene casts the component to the V6 interface only when this is
        // true.
        v6Component = componentApi is IOneClickGoItemViewV6
    }

    val isV6Component: Boolean
        get() = v6Component

    companion object

    fun bind(manualScene: DiffNormalScene) {
        val component = componentApi
        backgroundView?.let { HomeThemeUtil.getThemeService()?.applyTheme(it, "scene_manualcard") }
        bindScene(manualScene.normalScene)
        bindStatus(manualScene)
        // Handlers are set again on every bind so that each captures this position's scene,
        // replacing the ones left from the view's earlier binding.
        component?.setRightTopIconOnClickListener { v -> onRightTopIconClick(this, manualScene, v) }
        backgroundView?.setOnClickListener { view -> onItemClick(this, manualScene, view) }
        backgroundView?.setOnLongClickListener { view -> onItemLongClick(this, manualScene, view) }
    }

    private fun onRightTopIconClick(holder: NormalManualViewHolder, manualScene: DiffNormalScene, view: View?) {
        val id: String = manualScene.normalScene.id
        // Ex listeners get the card view (the background view, or the whole row when that is null)
        // and both adapter positions; plain listeners get only the scene id.
        if (holder.onManualClickListener is OnManualClickListenerEx) {
            (holder.onManualClickListener as OnManualClickListenerEx).onRightTopIconClickWithView(
                id,
                holder.backgroundView ?: holder.itemView,
                holder.bindingAdapterPosition,
                holder.absoluteAdapterPosition
            )
        } else {
            L.w("NormalManualViewHolder", "onRightTopIconClick, onManualClickListener is not OnManualClickListenerEx")
            holder.onManualClickListener.onRightTopIconClick(id)
        }
    }

    private fun onItemClick(holder: NormalManualViewHolder, manualScene: DiffNormalScene, view: View?) {
        val id: String = manualScene.normalScene.id
        holder.onManualClickListener.onSceneClick(id)
    }

    private fun onItemLongClick(holder: NormalManualViewHolder, manualScene: DiffNormalScene, view: View?): Boolean {
        val id: String = manualScene.normalScene.id
        // With no long-click listener the elvis returns false, so the long press is reported as
        // not handled; otherwise it returns true.
        holder.onManualLongClickListener?.onSceneLongClick(
            id,
            holder.bindingAdapterPosition,
            holder.absoluteAdapterPosition
        ) ?: return false
        return true
    }

    private fun getTimerBadgeView(): ImageView {
        // Looks the badge up by id within the row, so once attached the same view is reused. A
        // newly built one stays detached until updateTimerBadge adds it.
        val existing = itemView.findViewById<ImageView>(com.calverex.smart.scene.home.R.id.iv_timer_badge)
        return existing ?: ImageView(itemView.context).apply {
            id = com.calverex.smart.scene.home.R.id.iv_timer_badge
            setImageResource(com.calverex.smart.scene.home.R.drawable.scene_ic_timer_badge)
        }
    }

    private fun bindStatus(manualScene: DiffNormalScene) {
        val component = componentApi
        // Offline and removed scenes replace the action count with a status label, and non-V6
        // cards also show an attention icon.
        when (manualScene.sceneStatusType) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                component?.setActionNum(R.string.scene_state_offline)
                if (!v6Component) {
                    componentApi?.setRightTopIcon("smart_card_attention_IC4_N3")
                }
            }

            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                component?.setActionNum(R.string.scene_state_removed)
                if (!v6Component) {
                    componentApi?.setRightTopIcon("smart_card_attention_IC4_N3")
                }
            }

            else -> {
                // Non-V6 cards show the count of active actions, formatted into the resource's
                // pattern with the default locale, plus an edit icon; V6 cards clear the count.
                if (!v6Component) {
                    val actions = manualScene.normalScene.actions
                    val actionNum = String.format(Locale.getDefault(), itemView.resources.getString(R.string.thing_scene_action_count), countActiveActions(actions))
                    component?.setActionNum(actionNum)
                    componentApi?.setRightTopIcon("card_edit_IC3_N3")
                } else {
                    component?.setActionNum(null)
                }
            }
        }
    }

    private fun bindScene(manualScene: NormalScene) {
        val component = componentApi
        var colorInt: Int
        // An empty displayColor gets a random entry of the scene_bg array, so such a card may
        // change colour on each bind.
        if (TextUtils.isEmpty(manualScene.displayColor)) {
            val randomColors = itemView.resources.getStringArray(R.array.scene_bg)
            colorInt = Color.parseColor(randomColors[SecureRandom().nextInt(randomColors.size)])
        } else {
            // The stored colour may lack the leading '#', e.g. "FF8800" becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            colorInt = Color.parseColor(manualScene.displayColor.let { if (it.startsWith("#")) it else "#$it" })
        }

        // V6 cards keep the theme background and use the scene colour through applyAlpha: factor
        // 0.2 for the card, full colour for the icon, and factors 0.1 and 0.8 for the right icon.
        if (v6Component) {
            val dy = component as IOneClickGoItemViewV6
            backgroundView?.setBackgroundColor(ThingTheme.b3)
            val helper = ColorUtil
            dy.setCardBackground(helper.applyAlpha(colorInt, 0.2f))
            if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                dy.setSdvIcon(colorInt, manualScene.coverIcon)
            }
            dy.setRightIcon(
                helper.applyAlpha(colorInt, 0.1f),
                helper.applyAlpha(colorInt, 0.80f)
            )
        } else {
            val feature = component?.feature
            if (feature == null || feature.iconColorStyle != 1) {
                // The card takes the scene color, so the icon is tinted white on top of it
                backgroundView?.setBackgroundColor(colorInt)
                colorInt = Color.WHITE
            }

            // When iconColorStyle is 1, the background is left alone and the icon is tinted in the
            // scene colour instead of white. SRC_IN keeps the icon's shape and replaces its
            // colour.
            if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                component?.setSdvIcon(manualScene.coverIcon)
                component?.obtainSdvIcon()?.setColorFilter(
                    colorInt,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        updateTimerBadge(manualScene, componentApi)
        component?.setTitle(manualScene.name)
    }

    private fun updateTimerBadge(manualScene: NormalScene, component: IOneClickGoItemView?) {
        // Without an icon view there is nothing to anchor to, so the badge is neither added nor
        // updated.
        val androidView = component?.obtainSdvIcon() ?: return
        val imageView = getTimerBadgeView()
        // The badge is attached only on a bind that has a timer, whose icon sits in a
        // ConstraintLayout, while the badge is not yet attached. In every other case only its
        // visibility is set, even when it is still detached.
        if (!manualScene.isHasTimer || !(androidView.parent is ConstraintLayout) || imageView.parent != null) {
            imageView.visibility = if (manualScene.isHasTimer) View.VISIBLE else View.GONE
            return
        }

        L.i("NormalManualViewHolder", "setSdvIconBadge, manualScene.isHasTimer: ${manualScene.isHasTimer}, sdvIcon.parent: ${androidView.parent}")
        val sceneItemLayout = androidView.parent as ConstraintLayout
        // The badge is added as a square whose side is timer_badge_size.
        val dimensionPixelSize = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.timer_badge_size)
        sceneItemLayout.addView(
            imageView, dimensionPixelSize, dimensionPixelSize
        )

        // The badge is added before the set is applied because applyTo only updates children
        // already in the layout. Cloning first keeps the layout's existing constraints.
        val set = ConstraintSet()
        set.clone(sceneItemLayout)
        // Anchor the badge at the top-end corner of the scene icon
        set.connect(imageView.id, ConstraintSet.BOTTOM, androidView.id, ConstraintSet.TOP)
        set.connect(imageView.id, ConstraintSet.START, androidView.id, ConstraintSet.END)
        set.applyTo(sceneItemLayout)
        // The two connections place the badge just outside the icon's corner. The offset then
        // moves it left and down by the same amount so that it overlaps that corner.
        itemView.context.resources.getDimension(com.calverex.smart.base.R.dimen.timer_badge_offset).let {
            imageView.translationX = -it
            imageView.translationY = it
        }
        imageView.visibility = if (manualScene.isHasTimer) View.VISIBLE else View.GONE
    }
}
