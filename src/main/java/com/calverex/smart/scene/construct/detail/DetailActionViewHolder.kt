/*
 * Renders one ActionItem into a ThingCommonCell row. bind first picks the disabled or enabled
 * style, then fills title, caption and icon, and finally attaches the click callback. Both style
 * methods set the same title and caption colours, sizes and weight. They differ only in the arrow
 * drawable, the arrow size dimension and the alpha, which is 0.4 or 1.0. Because holders are
 * recycled, each bind must apply one style in full so that a row that was disabled before does not
 * stay faded.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.DetailActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 *
 * Desc:添加快速执行/手动执行列表,将各类属性配置在此处处理实现
 */
class DetailActionViewHolder (
    private val binding: DetailActionItemBinding,
    private val onActionClickListener: (actionItem: ActionItem) -> Unit
): RecyclerView.ViewHolder(binding.root) {

    /**
     * 设置禁用状态的样式
     */
    private fun applyDisabledStyle(view: ThingCommonCell) {
        // titleView and captionView may be null, and then their styling is skipped.
        view.titleView?.apply {
            setTextColor(ContextCompat.getColor(
                view.context,
                com.calverex.smart.theme.R.color.title_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(
                DimenType.T5))
            setTypeface(null, Typeface.BOLD) // 字重
        }

        view.captionView?.apply {
            setTextColor(ContextCompat.getColor(
                view.context,
                com.calverex.smart.theme.R.color.caption_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(
                DimenType.T3))
        }

        // The arrow drawable is tinted with the shared arrow tint colour.
        view.setArrowIcon(
            com.calverex.smart.scene.business.R.drawable.disabled_arrow_icon,
            ContextCompat.getColor(view.context, com.calverex.smart.theme.R.color.arrow_tint_color)
        )

        // 设置箭头的尺寸
        val desiredSize = view.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.disabled_arrow_size)
        // The arrow view is looked up by an id from the common components library, and a null
        // result skips both the resize and the alpha change below.
        val arrowIcon = view.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)
        // 修改箭头图标的宽高
        arrowIcon?.apply {
            // The params are assigned back rather than only mutated, because the setter is what
            // asks the view to lay out again at the new size.
            val layoutParams = this.layoutParams
            layoutParams.width = desiredSize
            layoutParams.height = desiredSize
            this.layoutParams = layoutParams
        }

        // 设置标题的透明度
        view.titleView?.alpha = 0.4f

        // 设置图标的透明度
        view.iconView?.alpha = 0.4f

        // 设置箭头图标的透明度
        arrowIcon?.alpha = 0.4f
    }

    /**
     * 设置启用状态的样式
     */
    private fun applyEnabledStyle(view: ThingCommonCell) {
        view.titleView?.apply {
            setTextColor(ContextCompat.getColor(
                view.context,
                com.calverex.smart.theme.R.color.title_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(
                DimenType.T5))
            setTypeface(null, Typeface.BOLD) // 字重
        }

        view.captionView?.apply {
            setTextColor(ContextCompat.getColor(
                view.context,
                com.calverex.smart.theme.R.color.caption_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(
                DimenType.T3))
        }

        view.setArrowIcon(
            com.calverex.smart.scene.business.R.drawable.enabled_arrow_icon,
            ContextCompat.getColor(view.context, com.calverex.smart.theme.R.color.arrow_tint_color)
        )

        // 设置箭头的尺寸
        val desiredSize = view.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.enabled_arrow_size)
        // This is the same lookup as in the disabled style, so both paths resize the same arrow
        // view.
        val arrowIcon = view.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)
        // 修改箭头图标的宽高
        arrowIcon?.apply {
            val layoutParams = this.layoutParams
            layoutParams.width = desiredSize
            layoutParams.height = desiredSize
            this.layoutParams = layoutParams
        }

        // 设置标题的透明度
        view.titleView?.alpha = 1.0f

        // 设置图标的透明度
        view.iconView?.alpha = 1.0f

        // 设置箭头图标的透明度
        arrowIcon?.alpha = 1.0f
    }

    /** 绑定动作项数据到视图 **/
    fun bind(actionItem: ActionItem) {
        // The outcome depends on how the condition groups: && binds tighter than ||, so it reads
        // (manual and appPushTrigger) or disable. For example, a manual item of another action
        // type with disable false gets the enabled style, while any item with disable true gets
        // the disabled style.
        val view = binding.actionCell
        // 手动执行的推送动作或已禁用的动作使用禁用样式
        if (actionItem.isManual && actionItem.actionType == "appPushTrigger" // 手动执行推送--push动作
            || actionItem.disable
        ) {
            applyDisabledStyle(view) // 禁用 禁用样式
        } else { // 启用样式
            // This branch also undoes a disabled style left on a recycled row, so the alpha and
            // arrow go back to full.
            applyEnabledStyle(view)
        }
        // "clientCommon" items take their text and icon from extendItem, and a null extendItem
        // leaves the title, caption and icon null.
        if (actionItem.actionType == "clientCommon") {
            view.title = actionItem.extendItem?.title
            view.caption = actionItem.extendItem?.description
            view.icon = actionItem.extendItem?.iconUrl
        } else {
            // actionName is a string resource id; caption is cleared when no hint exists.
            view.title = view.context.getString(actionItem.actionName)
            view.caption = actionItem.actionHintTip?.let {
                view.context.getString(it)
            }
            view.icon = actionItem.actionIcon
        }
        // The listener is set again on every bind and captures the current item, so a recycled
        // holder reports the item it now shows.
        ViewUtil.setClickListener(binding.root) { onActionClickListener.invoke(actionItem) }
    }
}
