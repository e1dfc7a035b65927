/*
 * Binds one card for an enum ability into a RecyclerView row. It sizes and tints the card
 * according to the card style and the ability's background color, then rebuilds one tappable child
 * view for each entry in the ability's sub list. Tapping a child plays its animations and sends
 * that entry's key as an enum DP command: to every child ability when the ability is grouped, or
 * to the ability itself otherwise. A long press on the card or on a child either calls the
 * supplied listener or opens the name-only edit screen, whose result can trigger a view-model
 * refresh. Click and long-click handlers are only installed when the holder is not in edit mode.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.util.vibrate
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.dp.EnumDpController
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.databinding.SpacePageEnumListSingleViewBinding
import com.calverex.smart.space.container.ext.isGroupedAbility
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.setLayoutHeight
import com.calverex.smart.space.container.utils.setLayoutSize
import com.calverex.smart.space.container.utils.setLayoutWidth
import com.calverex.smart.space.container.ext.setCornerRadius
import com.calverex.smart.theme.ThingTheme

/**
 * 枚举能力（分组）列表式项
 */
class SpacePageEnumListViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val binding: ItemSpacePageEnumListViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs on every bind of a recycled holder, so each size, padding, label and child list is set
     * again here rather than kept from an earlier item.
     */
    fun bind(
        model: SpacePageEnumListSpaceLayoutUIModel,
    ) {
        // 背景色
        val bgColorHex = model.ability.viewData?.bgColor
        val defaultBgColor = binding.root.context.getDefaultColor()
        // Falls back to the theme default color when bgColor is null or cannot be parsed. The
        // result tints the card and is also the base for each child's icon color.
        val bgColor = ColorUtil.parseColor(bgColorHex, defaultBgColor)

        // Any style other than SMALL takes the BIG branch below.
        val isSmallStyle = cardStyle == SpaceCardStyle.SMALL

        binding.flowContainer.setCornerRadius(ThingTheme.getDimen(binding.flowContainer.context, com.calverex.smart.base.R.dimen.e))
        ViewCompat.setBackgroundTintList(binding.flowContainer, ColorStateList.valueOf(bgColor))
        if (isSmallStyle) {
            val smallWidth = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.p).toInt()
            val smallHeight1 = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.P).toInt()
            val secondaryLabelVisibleHeight = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.T).toInt()

            // In SMALL style the frame and the row container share the small width, but the frame
            // takes a different height dimension than the container.
            binding.frame.setLayoutSize(smallWidth,secondaryLabelVisibleHeight)
            binding.flowContainer.setLayoutSize(smallWidth,smallHeight1)
            // SMALL 风格下，移除flowContainer的左右padding
            binding.flowContainer.setPadding(
                0,
                binding.flowContainer.paddingTop,
                0,
                binding.flowContainer.paddingBottom
            )
            binding.body.setLayoutWidth(smallWidth)
            // SMALL 风格下，移除body的左右padding
            binding.body.setPadding(
                0,
                binding.body.paddingTop,
                0,
                binding.body.paddingBottom
            )
        } else {
            // BIG 风格
            val bigPrimaryRowHeight = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.V).toInt()
            val secondaryLabelHeight = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.Y).toInt()
            val bigPrimaryLeftMargin = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.S).toInt()
            val bigPrimaryRightMargin = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.h).toInt()
            binding.frame.setLayoutSize(-1,secondaryLabelHeight)
            binding.flowContainer.setLayoutSize(-1,bigPrimaryRowHeight)
            // Both horizontal paddings use the same dimension, so the child row is inset equally
            // on the left and right.
            binding.flowContainer.setPadding(
                bigPrimaryRightMargin,
                binding.flowContainer.paddingTop,
                bigPrimaryRightMargin,
                binding.flowContainer.paddingBottom
            )

            //  BIG 风格下的 body 容器占满可用宽度
            binding.body.setLayoutWidth(-1)

            // 设置子容器的水平方向间距
            binding.body.setPadding(
                bigPrimaryLeftMargin,
                binding.body.paddingTop,
                bigPrimaryLeftMargin,
                binding.body.paddingBottom
            )
        }

        // 设置主标签显示的文本内容
        // 使用空字符串作为默认值，防止显示 null
        binding.label.text = model.ability.viewData?.text ?: ""

        // 创建子标签并显示 subList 中的所有项
        val subListSize = model.ability.viewData?.subList?.size ?: 0
        // Clearing first is required because the holder is reused; without it, children from the
        // previously bound item would stay next to the new ones.
        binding.flowContainer.removeAllChildViews()
        // 根据 subList 动态创建子标签
        if (subListSize > 0) {
            // Children are appended in sub-list order, and the index is ignored. A null or empty
            // sub list leaves the container empty.
            model.ability.viewData?.subList?.forEachIndexed { _, subItem ->
                // 为每个子项创建独立的容器
                val subItemContainer = SpacePageEnumListSingleViewBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    binding.root,
                    false
                )
                val defaultSmallRowPadding = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.V).toInt()
                val bigItemHeight = ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.P).toInt()
                // Each child gets the same height as the row container in the current style
                // (dimension P for SMALL, V otherwise), so every child spans the full row height.
                subItemContainer.root.setLayoutHeight(if (isSmallStyle) bigItemHeight else defaultSmallRowPadding)
                // 绑定子项内容
                bindChildItem(
                    viewBinding = subItemContainer,
                    sub = subItem,
                    model = model,
                    iconColor = ThingTheme.CustomColor(bgColor).n1,
                    bgColor = bgColorHex,
                    normalLongClickListener = normalLongClickListener,
                )
                // 添加子项到主容器
                binding.flowContainer.addChildView(subItemContainer.root, false)
            }
        }

        if (!isEditMode) {
            binding.root.setOnLongClickListener {
                vibrate(binding.root.context)
                // With no external listener, the holder falls back to opening the edit screen
                // itself.
                if (normalLongClickListener == null) {
                    model.openAbilityEdit()
                } else {
                    normalLongClickListener.invoke(binding.root)
                }
                // Returning true consumes the long press, so no click is delivered after it.
                true
            }
        }
    }

    /**
     * 绑定子项内容
     */
    private fun bindChildItem(
        viewBinding: SpacePageEnumListSingleViewBinding,
        sub: SubList,
        model: SpacePageEnumListSpaceLayoutUIModel,
        iconColor: Int,
        bgColor: String?,
        normalLongClickListener: ((View) -> Boolean)?,
    ) {
        // 图标
        val glyph = IconFontManager.getGlyphUnicode(binding.root.context, sub.icon)
        // If the icon name maps to no glyph, the icon is left unset, because the child view was
        // freshly inflated during this bind.
        glyph?.let { unicode ->
            viewBinding.ivIcon.setUnicodeAndColor(unicode, iconColor)
        }

        // 圆圈背景色
        viewBinding.viewCircle.alpha = 0f
        val defaultColor = binding.root.context.getDefaultColor()
        val parsedBgColor = ColorUtil.parseColor(bgColor, defaultColor)
        // Re-parses the same raw hex with the same default as bind(), so the circle's n7 shade and
        // the icon's n1 color derive from one base color.
        val customColor = ThingTheme.CustomColor(parsedBgColor)
        ViewCompat.setBackgroundTintList(viewBinding.viewCircle, ColorStateList.valueOf(customColor.n7))
        // 点击：触发点击动画并下发指令
        if (!isEditMode) {
            // Haptic feedback and both animations run before the DP command is started.
            viewBinding.root.setOnClickListener {
                vibrate(binding.root.context)
                ViewAnimatorUtil.smallZoom(viewBinding.ivIcon)
                ViewAnimatorUtil.zoomThenDisappear(viewBinding.viewCircle)
                // 下发对应子项的 DP
                launchDpControl(model, sub)
            }
            // Mirrors the card's long press, but hands the child view rather than the card root to
            // the external listener.
            viewBinding.root.setOnLongClickListener {
                vibrate(binding.root.context)
                if (normalLongClickListener == null) {
                    model.openAbilityEdit()
                } else {
                    normalLongClickListener.invoke(viewBinding.root)
                }
                true
            }
        }
    }

    /**
     * 下发扩展子项对应的 DP 指令
     */
    private fun launchDpControl(model: SpacePageEnumListSpaceLayoutUIModel, sub: SubList) {
        // Without a lifecycle owner no command is sent, although the tap has already vibrated and
        // animated.
        val owner = lifecycleOwner ?: return
        owner.lifecycleScope.launchDataLoad {
            // A grouped ability sends the same key to each child ability, and a null children list
            // sends nothing. In either branch, a null sub key sends nothing.
            if (model.ability.isGroupedAbility()) {
                model.ability.childrenAbilities?.forEach { childrenAbility ->
                    sub.key?.let { EnumDpController.control(childrenAbility, it, null) }
                }
            } else  {
                sub.key?.let { EnumDpController.control(model.ability, it, null) }
            }
        }
    }

    /**
     * 获取默认颜色
     */
    private fun Context.getDefaultColor(): Int {
        // Used whenever ColorUtil cannot produce a color from the ability's bgColor.
        return ContextCompat.getColor(this, com.calverex.smart.space.container.R.color.b)
    }

    /**
     * Written as an extension of the UI model so it can read the ability directly while using this
     * holder's launcher, binding and view model.
     */
    private fun SpacePageEnumListSpaceLayoutUIModel.openAbilityEdit() {
        // The edit screen gets the instance id, view code and current label, and no icon: the
        // name only.
        val extras = EditExtraParams(
            instanceId = ability.instanceId,
            viewCode = ability.viewData?.viewCode,
            text = ability.viewData?.text,
            icon = null,
            editType = "ONLY_NAME"
        )
        // The result callback refreshes the view model only when the result carries a
        // "key_ability_params" list. A result with no data or no such extra leaves the page
        // unchanged.
        ActivityUtil.openActivityForResult(
            activityResultLauncher,
            AbilityEditActivity.createIntent(binding.root.context, extras)
        ) {
            SpaceLogUtil.log("SpacePageEnumListItemViewController>>>result")
            val extraParams = it?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
            SpaceLogUtil.log("SpacePageEnumListItemViewController>>>${this@SpacePageEnumListViewHolder}>>>onActivityResult>>>extraParams")
            if (extraParams != null) {
                viewModel?.refresh(false)
            }
            true
        }
        // Applies the transition animation right after launching, on the activity resolved from
        // the context; if no activity is resolved, this step is skipped.
        binding.root.context.resolveActivity()?.overridePendingTransition(R.anim.l, R.anim.p)
    }
}
