/*
 * Draws one boolean switch card in a RecyclerView and sends its current value to the device. bind
 * reads the ability's value, picks the matching sub-list entry for colours, sizes the views for
 * the card style and, outside edit mode, attaches click listeners. A click sets isBusy on the
 * model, plays haptic and zoom feedback, then dpControl runs a coroutine in the lifecycle owner's
 * scope that passes each non-null value to BoolDpController; the callback or the error path clears
 * isBusy. Long clicks either go to the supplied listener or open AbilityEditActivity, refreshing
 * the view model when the result carries ability params.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.util.performHaptic
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.dp.BoolDpController
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.ext.isGroupedAbility
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.setLayoutSize
import com.calverex.smart.space.container.utils.setLayoutWidth
import com.calverex.smart.space.container.utils.setWrappedText
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.base.R as BaseR

/**
 * isEditMode is fixed for the holder's lifetime; when it is true, bind attaches no click or
 * long-click listeners, so the card only shows state.
 */
class SpacePageBooleanSwitchViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    binding: ItemSpacePageBooleanSwitchViewBinding,
    viewModel: ISpaceViewModel?,
    cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean,
) : RecyclerView.ViewHolder(binding.root), DefaultLifecycleObserver {

    /**
     * The constructor arguments are kept as private properties so that the companion functions,
     * which receive the holder explicitly, can reach binding and the other members.
     */
    private val viewModel = viewModel
    private val cardStyle: SpaceCardStyle = cardStyle
    private val binding = binding

    fun bind(model: SpacePageBooleanSwitchSpaceLayoutUIModel) {
        val abilityData = model.ability
        val viewData = abilityData.viewData
        val abilityValue = abilityData.abilityValue
        // Sub-list keys are compared with the value's string form, so a Boolean true matches an
        // entry keyed "true".
        val subList = findSubListByValue(abilityData, abilityValue)
        // Only a value whose string form is exactly "true" counts as on; false, null or any other
        // value draws the off state.
        updateSwitchView(abilityValue?.toString() == "true", subList, viewData?.icon)
        // With a screen 1080 wide, card_spacing 30 and item_padding 10, switcherPadding is 1080 -
        // 120 = 960 and labelWidth is (960 - 80) / 4 = 220, using integer division.
        if (cardStyle == SpaceCardStyle.LARGE) {
            val switcherPadding = SizeUtil.getScreenWidth() -
                ThingTheme.getDimen(binding.root.context, BaseR.dimen.card_spacing).toInt() * 4
            val labelWidth =
                (switcherPadding - (ThingTheme.getDimen(binding.root.context, BaseR.dimen.item_padding).toInt() * (4 * 2))) / 4
            binding.label.setWrappedText(viewData?.text ?: "", labelWidth)
            val switchWidth = ThingTheme.getDimen(binding.root.context, BaseR.dimen.switcher_bg_size_large).toInt()
            val clWidth = ThingTheme.getDimen(binding.root.context, BaseR.dimen.switcher_size_large).toInt()
            val iconWidth = ThingTheme.getDimen(binding.root.context, BaseR.dimen.switcher_icon_size_large).toInt()
            binding.switcher.viewBg.setLayoutSize(switchWidth, switchWidth)
            binding.switcher.clIcon.setLayoutSize(switchWidth, switchWidth)
            binding.switcher.ivIcon.setLayoutSize(iconWidth, iconWidth)
            binding.switcher.flSwitcher.setLayoutSize(clWidth, clWidth)
        } else {
            // In the compact style the container is as wide as the switcher frame, and the label
            // gets that width minus padding on both sides, for example 200 - 2 * 10 = 180.
            val switcherWidth = ThingTheme.getDimen(binding.root.context, BaseR.dimen.switcher_bg_size).toInt()
            val clWidth = ThingTheme.getDimen(binding.root.context, BaseR.dimen.switcher_size).toInt()
            val iconWidth = ThingTheme.getDimen(binding.root.context, BaseR.dimen.switcher_icon_size).toInt()
            binding.container.setLayoutWidth(clWidth)
            binding.switcher.viewBg.setLayoutSize(switcherWidth, switcherWidth)
            binding.switcher.clIcon.setLayoutSize(switcherWidth, switcherWidth)
            binding.switcher.ivIcon.setLayoutSize(iconWidth, iconWidth)
            binding.switcher.flSwitcher.setLayoutSize(clWidth, clWidth)
            binding.label.setWrappedText(
                viewData?.text ?: "",
                clWidth - (ThingTheme.getDimen(binding.root.context, BaseR.dimen.item_padding).toInt() * 2)
            )
        }
        if (!isEditMode) {
            // Each listener captures this model, so after a rebind the handlers act on the newly
            // bound item.
            binding.root.setOnClickListener { onSwitchClick(model, this, it) }
            binding.root.setOnLongClickListener { onRootLongClick(this, abilityData, viewData, it) }
            binding.label.setOnLongClickListener { onTextLongClick(this, abilityData, viewData, it) }
        }
    }

    private fun dpControl(
        data: SpacePageBooleanSwitchSpaceLayoutUIModel,
        callback: (Boolean) -> Unit,
    ) {
        // The error handler clears isBusy and logs, so a failed send does not leave the card
        // locked against further clicks.
        lifecycleOwner?.lifecycleScope?.run {
            launchDataLoad(
                onError = {
                    data.isBusy = false
                    SpaceLogUtil.error(it.message, it.cause)
                }
            ) {
                val childrenAbilities = data.ability.childrenAbilities
                // For a grouped ability each child with a non-null value gets its own control call
                // sharing one callback, so the callback may run once per child; if every child
                // value is null no call is made and isBusy is cleared at once.
                if (childrenAbilities != null && data.ability.isGroupedAbility()) {
                    if (childrenAbilities.all { it.abilityValue == null }) data.isBusy = false
                    childrenAbilities.forEach { child ->
                        child.abilityValue?.let { value ->
                            BoolDpController.control(
                                child,
                                value as Boolean,
                                callback
                            )
                        }
                    }
                } else {
                    // A single ability with a null value sends nothing, so isBusy is cleared here
                    // instead of by the callback.
                    if (data.ability.abilityValue == null) data.isBusy = false
                    data.ability.abilityValue?.let { value ->
                        BoolDpController.control(
                            data.ability,
                            value as Boolean,
                            callback
                        )
                    }
                }
            }
        }
    }

    companion object {
        private fun onSwitchClick(
            data: SpacePageBooleanSwitchSpaceLayoutUIModel,
            viewHolder: SpacePageBooleanSwitchViewHolder,
            view: View
        ) {
            // isBusy is held on the model rather than the holder, so it survives the item being
            // rebound while a send is in progress.
            if (data.isBusy) {
                //如果设备在忙就忽略掉重复点击
                return
            }
            data.isBusy = true
            viewHolder.binding.root.context.performHaptic()
            ViewAnimatorUtil.zoom(viewHolder.binding.switcher.viewBg)
            ViewAnimatorUtil.zoom(viewHolder.binding.switcher.ivIcon)
            // The callback ignores the result and only clears isBusy; the switch colours change
            // only when bind runs again with a new value.
            viewHolder.dpControl(data) { result -> data.isBusy = false }
        }

        /**
         * Root and label long clicks share the same handling through longClickEvent.
         */
        private fun onRootLongClick(
            viewHolder: SpacePageBooleanSwitchViewHolder,
            data: AbilityUIModel,
            viewData: ViewData?,
            view: View
        ): Boolean =
            viewHolder.longClickEvent(
                data,
                viewData,
                viewHolder.normalLongClickListener
            )

        private fun onTextLongClick(
            viewHolder: SpacePageBooleanSwitchViewHolder,
            data: AbilityUIModel,
            viewData: ViewData?,
            view: View
        ): Boolean =
            viewHolder.longClickEvent(
                data,
                viewData,
                viewHolder.normalLongClickListener
            )
    }

    /**
     * Off-state background colour from the theme palette: n6 in dark mode, n4 in light mode.
     */
    private fun getOffBgColor(): Int {
        val isDark = isDarkMode()
        return if (isDark) {
            ThingTheme.B3().n6
        } else {
            ThingTheme.B3().n4
        }
    }

    /**
     * Off-state icon colour: palette n2 in dark mode, plain white in light mode.
     */
    private fun getOffIconColor(): Int {
        val isDark = isDarkMode()
        return if (isDark) {
            ThingTheme.B3().n2
        } else {
            Color.WHITE
        }
    }

    private fun findSubListByValue(data: AbilityUIModel, value: Any?): SubList? {
        SpaceLogUtil.info("$this BooleanSwitchItemViewController>>>bind>>>abilityValue:$value")
        // When value is null the comparison is with null, so only an entry whose key is null
        // matches.
        return data.viewData?.subList?.find { it.key == value?.toString() }
    }

    /**
     * Always returns true, so the long click is consumed and no plain click follows it.
     */
    private fun longClickEvent(
        data: AbilityUIModel,
        viewData: ViewData?,
        normalLongClickListener: ((View) -> Boolean)?
    ): Boolean {
        binding.root.context.performHaptic()
        // Without a supplied listener the edit page opens with editType "ALL", seeded with the
        // ability's instance id and its current view code, text and icon.
        if (normalLongClickListener == null) {
            val channelExtra = EditExtraParams(
                instanceId = data.instanceId,
                viewCode = viewData?.viewCode,
                text = viewData?.text,
                icon = viewData?.icon,
                editType = "ALL"
            )
            ActivityUtil.openActivityForResult(
                launcher = activityResultLauncher,
                intent = AbilityEditActivity.newIntent(binding.root.context, channelExtra),
            ) { result ->
                SpaceLogUtil.info("SpacePageBooleanSwitchItemViewController>>>result")
                // The read is done through the deprecated untyped call; only whether the list is
                // present is checked, not what it contains.
                @Suppress("DEPRECATION") val extra =
                    result?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
                SpaceLogUtil.info("SpacePageBooleanSwitchItemViewController>>>onActivityResult>>>extraParams")
                if (extra != null) {
                    // The view model is refreshed only when the edit page returned the params
                    // list, so a plain back press leaves the data untouched.
                    viewModel?.refresh(false)
                }
                true
            }
            // The transition override is applied right after the launch so that the edit page
            // opens with the edit animations.
            val activity = binding.root.context.resolveActivity()
            activity?.overridePendingTransition(BaseR.anim.edit_page_enter, BaseR.anim.edit_page_exit)
        } else {
            normalLongClickListener.invoke(binding.root)
        }
        return true
    }

    private fun updateSwitchView(result: Boolean, subList: SubList?, icon: String?) {
        // When on, dark mode uses the entry's bgColor for the background and its color for the
        // icon, while light mode swaps the two; the off colours are passed to parseColor as the
        // fallback.
        val isDark = isDarkMode()
        if (result) {
            ViewCompat.setBackgroundTintList(
                binding.switcher.viewBg,
                ColorStateList.valueOf(
                    ColorUtil.parseColor(
                        if (isDark) subList?.bgColor else subList?.color,
                        getOffBgColor()
                    )
                )
            )
        } else {
            ViewCompat.setBackgroundTintList(binding.switcher.viewBg, ColorStateList.valueOf(getOffBgColor()))
        }
        val iconResource = IconFontManager.getGlyphUnicode(binding.root.context, icon)
        // If no glyph is found for the icon name, the icon view is left as it was and keeps
        // whatever it showed before.
        if (iconResource != null) {
            binding.switcher.ivIcon.setUnicodeAndColor(
                iconResource,
                if (result) {
                    ColorUtil.parseColor(
                        if (isDark) subList?.color else subList?.bgColor,
                        getOffIconColor()
                    )
                } else {
                    getOffIconColor()
                }
            )
        }
    }
}
