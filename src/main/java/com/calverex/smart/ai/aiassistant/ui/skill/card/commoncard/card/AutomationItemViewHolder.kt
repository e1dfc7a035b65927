/*
 * Binds one automation scene into a card: its name, an action count, a short strip of icons and a
 * click that reports the adapter position. The icon strip is the scene's condition icons, then an
 * arrow, then its action icons, cut to four entries. Each rebind moves the old child views into a
 * per-holder cache and takes them back out through obtainIconView or obtainArrowView, so the
 * holder builds new ImageViews only when the cache runs short. The tag "arrow_icon" is what keeps
 * arrow views and icon views apart in that cache.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiSkillCardAutoBinding
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneIcon
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneInstanceItem
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.ThingImageView

class AutomationItemViewHolder(private val binding: AiSkillCardAutoBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object

    fun bind(item: SceneInstanceItem, launchDetail: (Int, SceneInstanceItem) -> Unit) {
        // 设置场景描述
        binding.descriptionText.text = item.sceneName
        
        // 设置操作描述
        binding.titleText.text = itemView.context.getString(R.string.scene_action_count,
            item.actionsNum ?: 0)
        
        // 收集并显示图标
        collectIcons(item)
        
        // 设置点击事件
        binding.root.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves of this item; it can be RecyclerView.NO_POSITION if the holder is no longer
            // bound.
            launchDetail.invoke(bindingAdapterPosition, item)
        }
    }
    
    /**
     * Builds the strip in display order and keeps the first four. With 2 conditions and 3 actions
     * you get [c1, c2, arrow, a1]; with 4 or more conditions the arrow and all actions are cut
     * off.
     */
    private fun collectIcons(item: SceneInstanceItem) {
        val iconList = mutableListOf<SceneIcon>()
        iconList.addAll(item.conditionIcons)
        val arrowIcon = SceneIcon(isArrow = true)
        iconList.add(arrowIcon)
        iconList.addAll(item.actionIcons)
        val finalList = iconList.take(4)
        populateIcons(finalList)
    }
    
    private fun populateIcons(sceneIcons: List<SceneIcon>) {
        val contentLayout = binding.cardGroup
        
        // 回收使用过的视图
        if (contentLayout.childCount > 0) {
            // Every current child goes into the cache before removeAllViews, so the obtain calls
            // below can reuse it. The contains check stops a view from being cached twice.
            for (i in 0 until contentLayout.childCount) {
                val child = contentLayout.getChildAt(i)
                if (!recycledViews.contains(child)) {
                    recycledViews.add(child)
                }
            }
        }
        
        // 移除所有子视图
        contentLayout.removeAllViews()
        
        // An empty list leaves the strip blank, because the old children were already removed.
        if (sceneIcons.isNullOrEmpty()) return
        
        // 添加图标和箭头
        for (index in sceneIcons.indices) {
            // This caps the strip at four a second time, in addition to the take(4) in
            // collectIcons.
            if (index > 3) break
            
            val item = sceneIcons[index]
            if (item.isArrow == true) {
                contentLayout.addView(obtainArrowView())
            } else {
                val imageView = obtainIconView()
                applyIcon(imageView, item)
                val size = itemView.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.icon_size)
                // Icon views get an explicit square size here; arrow views are added without one
                // and keep the layout params set in createArrowView.
                contentLayout.addView(imageView, size, size)
            }
        }
    }
    
    /**
     * Draws a rounded rectangle in bgColor behind the icon, or uses the default background when
     * there is none. The foreground is loaded with the same corner radius. When fgIcon is empty,
     * the Glide load is cleared so that a reused view does not keep showing its previous image.
     */
    private fun applyIcon(imageView: ThingImageView?, sceneIcon: SceneIcon?) {
        if (imageView == null || sceneIcon == null || sceneIcon.isArrow == true) return
        
        val fgIcon: String? = sceneIcon.fgIcon
        val bgColor: String? = sceneIcon.bgColor
        val radius = imageView.resources.getDimension(com.calverex.smart.theme.R.dimen.icon_corner_radius)
        
        // 设置背景颜色
        if (!TextUtils.isEmpty(bgColor)) {
            val bg = GradientDrawable()
            bg.shape = GradientDrawable.RECTANGLE
            bg.cornerRadius = radius
            bg.setColor(parseColor(bgColor!!))
            imageView.background = bg
        } else {
            imageView.setBackgroundResource(R.drawable.bg_scene_icon)
        }
        
        // 设置前景图标
        if (!TextUtils.isEmpty(fgIcon)) {
            Glide.with(imageView)
                .load(fgIcon)
                .transform(RoundedCorners(radius.toInt()))
                .into(imageView)
        } else {
            Glide.with(imageView).clear(imageView)
        }
    }
    
    /**
     * Adds the leading '#' when it is missing, so "FF0000" becomes "#FF0000". Any string that
     * Color.parseColor rejects falls back to white.
     */
    private fun parseColor(color: String): Int {
        return try {
            if (color.startsWith("#")) {
                Color.parseColor(color)
            } else {
                Color.parseColor("#$color")
            }
        } catch (e: Exception) {
            Color.WHITE // 默认白色背景
        }
    }
    
    // 视图复用缓存
    private val recycledViews = mutableListOf<View>()
    
    private fun obtainIconView(): ThingImageView {
        // 从缓存中查找可复用的 ThingImageView
        for (view in recycledViews) {
            // Returning right after remove ends the loop, so the list is never iterated after it
            // has been changed.
            if (view is ThingImageView && view.tag != "arrow_icon") {
                recycledViews.remove(view)
                return view
            }
        }
        
        // 如果没有可复用的，创建新的
        return ThingImageView(itemView.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundResource(R.drawable.bg_scene_icon)
        }
    }
    
    private fun obtainArrowView(): ThingImageView {
        // 从缓存中查找可复用的箭头视图
        for (view in recycledViews) {
            // Only views tagged by createArrowView match here, so a cached icon view is never
            // reused as an arrow.
            if (view is ThingImageView && view.tag == "arrow_icon") {
                recycledViews.remove(view)
                return view
            }
        }
        
        // 如果没有可复用的，创建新的
        return createArrowView()
    }
    
    /**
     * The tag marks the view as an arrow for the cache. The arrow is tinted with the theme colour,
     * and its square layout params let it be added without an explicit size.
     */
    private fun createArrowView(): ThingImageView {
        val imageView = ThingImageView(itemView.context).apply {
            tag = "arrow_icon"
            setImageResourceWithTint(R.drawable.ic_scene_arrow, ThingTheme.B3().n6)
            scaleType = ImageView.ScaleType.FIT_CENTER
            val size: Int = itemView.context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.icon_size)
            layoutParams = ViewGroup.LayoutParams(size, size)
        }
        return imageView
    }
}
