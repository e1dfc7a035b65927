/*
 * Binds an automation recommendation card: it sets the name, wires item clicks to the listener and
 * shows a row of at most four icons in a horizontal container. The icons are condition icons, then
 * the single separator entry added in bind, then action icons. Icon views are pooled in
 * recycledViews. Each bind moves the container's current children into the pool and empties the
 * container, then takes views back out by type, creating one only when none of that type is left.
 * A click reaches OnRecommendV2ClickListener only when the payload and its rule genre are both
 * present.
 */
package com.calverex.smart.scene.recommend.optimize

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.scene.recommend.databinding.RecommendAutoCardBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingStatusImageView
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon
import com.calverex.smart.widget.ThingImageView

class RecommendAutoDataViewHolder(
    private val binding: RecommendAutoCardBinding,
    private val onClickListener: OnRecommendV2ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Pool of views taken out of the container on earlier binds, kept per holder; obtainImageView
     * and obtainStatusImageView remove the view they reuse, so a pooled view is handed out once.
     */
    private val recycledViews = mutableListOf<View>()

    fun bind(data: RecommendV2UIData) {
        binding.tvName.text = data.recommendV2Data?.name
        itemView.setOnClickListener {
            handleClick(data)
        }

        // Despite its name this list collects condition icons, the separator and action icons in
        // display order. For example, 2 conditions and 3 actions give 6 entries, and take(4) keeps
        // both conditions, the separator and the first action.
        val conditionIcons: MutableList<AutoCardSceneIcon> = mutableListOf()

        data.recommendV2Data?.conditionIcons?.let {
            conditionIcons.addAll(it.map { url ->
                AutoCardSceneIcon(url, -1)
            })
        }
        conditionIcons.add(AutoCardSceneIcon(true))

        data.recommendV2Data?.actionIcons?.let {
            conditionIcons.addAll(it.map { url ->
                AutoCardSceneIcon(url, -1)
            })
        }

        // The list is cut to four here, so the index check inside bindSceneIcons never ends the
        // loop early for entries coming from bind.
        bindSceneIcons(binding, conditionIcons.take(4))
    }

    private fun handleClick(data: RecommendV2UIData) {
        val recommendV2Data = data.recommendV2Data
        // Without a payload there is nothing to open, so the click is ignored.
        if (recommendV2Data == null) {
            return
        }
        // The listener needs a non-null genre, so a missing one is only logged and the click goes
        // nowhere.
        if (recommendV2Data.ruleGenre == null) {
            L.e(TAG, "name: ${recommendV2Data.name} ruleGenre is null")
            return
        }
        onClickListener.onRecommendClick(recommendV2Data.id, recommendV2Data.ruleGenre, recommendV2Data.filterRoom)
    }


    /**
     * 创建新的 ImageView
     */
    private fun createImageView(): ThingImageView {
        // Builds the arrow view with a tinted drawable and square layout params of the card icon
        // size, which it keeps when reused from the pool.
        return ThingImageView(itemView.context).apply {
            setImageResourceWithTint(
                R.drawable.scene_auto_card_arrow, ThingTheme.B3().n6
            )
            scaleType = ImageView.ScaleType.FIT_CENTER

            val layoutSize = itemView.context.resources.getDimensionPixelSize(
                com.calverex.dimencompat.R.dimen.auto_card_icon_size
            )
            layoutParams = ViewGroup.LayoutParams(layoutSize, layoutSize)
        }
    }

    /**
     * 从回收池中获取或创建 ThingImageView
     */
    private fun obtainImageView(): ThingImageView =
        recycledViews.indexOfFirst { it is ThingImageView }
            .takeIf { it >= 0 }
            ?.let { recycledViews.removeAt(it) as ThingImageView }
            ?: createImageView()

    /**
     * 从回收池中获取或创建 ThingStatusImageView
     */
    private fun obtainStatusImageView(): ThingStatusImageView =
        recycledViews.indexOfFirst { it is ThingStatusImageView }
            .takeIf { it >= 0 }
            ?.let { recycledViews.removeAt(it) as ThingStatusImageView }
            ?: ThingStatusImageView(itemView.context).apply {
                setMainImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                setBackgroundStyle(0)
            }

    /**
     * 更新容器内的图标视图，最多显示 4 个
     */
    private fun bindSceneIcons(binding: RecommendAutoCardBinding, sceneIcons: List<AutoCardSceneIcon>) {
        val container = binding.horizontalContainer

        // 回收当前已有视图（防止重复回收）
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (!recycledViews.contains(child)) {
                recycledViews.add(child)
            }
        }
        // 移除所有旧视图
        container.removeAllViews()

        // Leaves the container empty; bind never reaches this because it always adds the separator
        // entry.
        if (sceneIcons.isEmpty()) return

        // The return inside this inline lambda leaves bindSceneIcons as a whole, so any entry past
        // index 3 ends the binding.
        sceneIcons.forEachIndexed { index, sceneIcon ->
            if (index > 3) return
            if (sceneIcon.isArrow()) {
                // 箭头图标（ThingImageView），优先从回收池复用
                val arrowView = obtainImageView()
                // Added without explicit size, so the arrow uses the layout params set when it was
                // created.
                container.addView(arrowView)
            } else {
                // 图片图标（可回收）
                val iconView = obtainStatusImageView()
                // Binding before adding replaces whatever image a pooled view still shows from its
                // previous card.
                bindIcon(iconView, sceneIcon)

                val layoutSize =
                    itemView.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.auto_card_icon_size)
                // Status views get their square size here on each add, because new ones are
                // created without layout params.
                container.addView(iconView, layoutSize, layoutSize)
            }
        }
    }

    // === 绑定图片图标，箭头不处理 ===
    private fun bindIcon(imageView: ThingStatusImageView?, sceneIcon: AutoCardSceneIcon?) {
        // Null view or icon, or an arrow entry, leaves the view untouched.
        if (imageView == null) return
        val icon = sceneIcon ?: return
        if (icon.isArrow()) return
        // 普通状态图标：设置 URL
        val url: String? = icon.getMainImageUrl()
        // setMainImage clears the image for an empty or null URL, so a reused view does not keep
        // its old one.
        imageView.setMainImage(url)
        // The status indicator is hidden on every bind, including for reused views.
        imageView.setStatusVisible(false)
    }

    companion object {
        private const val TAG = "RecommendAutoDataViewHolder"
    }
}
