/*
 * Renders a space's child ability models as one spannable line in a single TextView, and opens an
 * edit screen when it is tapped. bind walks layoutUIModels in order. For each value or enum model
 * it appends an icon-font glyph, then text raised by a baseline offset, then a padded space. The
 * same offset from calcVerticalOffset also shifts the whole view through translationY. On click,
 * the screen is blurred and AbilityMoreEditActivity is started for the spaceId. The view model is
 * refreshed only when that activity reports RESULT_OK together with a true "changed" extra.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.container.ability.more.AbilityMoreEditActivity
import com.calverex.smart.space.container.common.BaselineSpan
import com.calverex.smart.space.container.common.HorizontalPaddingSpan
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme

class SpacePageEnvBasicViewHolder(
    private val binding: ItemSpacePageEnvBasicViewBinding,
    private val viewModel: ISpaceViewModel?,
    private val activityLauncher: ActivityResultLauncher<Intent>?,
) : RecyclerView.ViewHolder(binding.root), IItemViewVisibleListener {

    /**
     * Lazy, so each dimension is resolved once per holder, on first use in bind.
     */
    private val iconPaddingRight by lazy {
        ThingTheme.getDimen(binding.root.context, R.dimen.icon_padding_right).toInt()
    }

    private val iconFontSize by lazy {
        binding.root.context.resources.getDimensionPixelOffset(R.dimen.icon_font_size)
    }

    private val textFontSize by lazy {
        binding.root.context.resources.getDimensionPixelOffset(R.dimen.text_font_size)
    }

    /**
     * Centres the smaller text against the larger glyph. For example, sizes 20 and 12 give (8)/2+4
     * = 8. Integer division drops halves, so 21 and 12 also give 4+4 = 8.
     */
    private fun calcVerticalOffset(bigTextSizePx: Int, smallTextSizePx: Int): Int {
        // 竖直居中对齐，视觉校准加 4px
        return (bigTextSizePx - smallTextSizePx) / 2 + 4
    }

    private fun bindEnumItem(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: EnumDisplaySpaceLayoutUIModel
    ) {
        // 字体
        val dataEnum = model.ability.abilityValue
        val viewData = model.ability.viewData
        // Picks the sub-entry whose key equals the string form of the current ability value. If no
        // entry matches, both icon and text fall back to empty.
        val existValue = viewData?.subList?.find {
            it.key == dataEnum?.toString()
        }
        // With no match the icon passed is null; orEmpty below turns a missing glyph into an empty
        // append, so the text still follows.
        val unicode = IconFontManager.getGlyphUnicode(context, existValue?.icon)
        spannableStringBuilder.append(
            unicode.orEmpty(),
            AbsoluteSizeSpan(iconFontSize),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val text = existValue?.text.orEmpty()
        val verticalOffset =
            calcVerticalOffset(iconFontSize, textFontSize)
        SpaceLogUtil.log("SpacePageEnvBasicItemViewController verticalOffset:$verticalOffset")
        spannableStringBuilder.append(
            text,
            BaselineSpan(verticalOffset),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun bindValueItem(
        context: Context,
        spannableStringBuilder: SpannableStringBuilder,
        model: ValueDisplaySpaceLayoutUIModel
    ) {
        // 字体
        val viewData = model.ability.viewData
        val icon = viewData?.icon
        val unicode = IconFontManager.getGlyphUnicode(context, icon)
        spannableStringBuilder.append(
            unicode.orEmpty(),
            AbsoluteSizeSpan(iconFontSize),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Enum items take their label from viewData, while value items derive their text from the
        // raw ability value in formatValue.
        val text = formatValue(model)
        val verticalOffset =
            calcVerticalOffset(iconFontSize, textFontSize)
        SpaceLogUtil.log("SpacePageEnvBasicItemViewController verticalOffset:$verticalOffset")
        spannableStringBuilder.append(
            text,
            BaselineSpan(verticalOffset),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Only an Int value under ValueDataTypeSpec prefers abilityUnitValue, falling back to the
     * plain number: 23 with no unit value gives "23". Every other case uses the value's toString.
     */
    private fun formatValue(model: ValueDisplaySpaceLayoutUIModel) =
        if (model.ability.dataTypeSpec is DataTypeSpec.ValueDataTypeSpec) {
            when (val value = model.ability.abilityValue) {
                is Int -> {
                    model.ability.abilityUnitValue ?: value.toString()
                }

                else -> value.toString()
            }
        } else {
            model.ability.abilityValue.toString()
        }

    fun bind(model: SpacePageEnvBasicSpaceLayoutUIModel) {
        binding.value.let {
            // Glyphs and text share one TextView, so the icon typeface is applied to the whole
            // view.
            val typeface = IconFontManager.loadTypeface(it.context)
            // fallback
            it.typeface = typeface ?: Typeface.DEFAULT

            val spannableStringBuilder = SpannableStringBuilder()
            // Models that are neither value nor enum append nothing themselves, but still get the
            // trailing spacer below.
            model.layoutUIModels.forEach { model ->
                when (model) {
                    is ValueDisplaySpaceLayoutUIModel -> {
                        bindValueItem(binding.root.context, spannableStringBuilder, model)
                    }

                    is EnumDisplaySpaceLayoutUIModel -> {
                        bindEnumItem(binding.root.context, spannableStringBuilder, model)
                    }
                }

                // A spacer follows every item, including the last, adding iconPaddingRight of end
                // padding.
                spannableStringBuilder.append(
                    " ",
                    HorizontalPaddingSpan(0, iconPaddingRight),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // Same offset as the per-item BaselineSpan, applied to the whole view.
            it.translationY =
                calcVerticalOffset(iconFontSize, textFontSize).toFloat()
            it.text = spannableStringBuilder

            // The listener is replaced on each bind, so it always captures the model bound most
            // recently.
            it.setOnClickListener { view ->
                val context = view.context
                val activity = context.resolveActivity()
                BlurBehind.getInstance().blur(activity) {
                    // With a null spaceId the blur still runs but no screen opens.
                    model.spaceId?.let { spaceId ->
                        ActivityUtil.openActivityForResult(
                            activityLauncher,
                            AbilityMoreEditActivity.newIntent(binding.root.context, spaceId)
                        ) { result ->
                            val resultCode = result?.resultCode
                            // A missing result or missing extra counts as unchanged.
                            val isChanged =
                                result?.data?.getBooleanExtra("changed", false) ?: false
                            SpaceLogUtil.log("SpacePageEnvBasicItemViewController resultCode:$resultCode changed:$isChanged")
                            // Refresh only when the edit screen both succeeded and reported a
                            // change; a cancel or an unchanged save leaves the list as it is.
                            if (resultCode == Activity.RESULT_OK && isChanged) {
                                viewModel?.refresh(false)
                            }
                            true
                        }

                        // Applied after the launch call; skipped when no activity resolves from
                        // the context.
                        activity?.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
                    }
                }
            }
        }
    }

    /**
     * Visibility changes are only logged; nothing is bound or released here.
     */
    override fun onItemViewVisible(visible: Boolean) {
        SpaceLogUtil.log("SpacePageEnvBasicItemViewController>>>onItemViewVisible:${visible}")
    }

}
