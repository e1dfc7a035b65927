package com.calverex.smart.light.scene.ui.viewholder

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.light.scene.ui.entity.ILightSceneMoreEntity

/**
 * A room's "more" row under its light scenes: it shows when the room has more scenes than fit
 * (showExpand) and folds them out or in again.
 */
class LightSceneMoreHolder(
    private val textView: TextView,
    private val listener: Listener?,
) : AbsLightSceneViewHolder<ILightSceneMoreEntity>(textView) {

    /** The room delegate and the scene list's delegate listen under these two names. */
    interface Listener {
        fun onExpandClick(item: ILightSceneMoreEntity) = onExpandChanged(item)

        fun onExpandChanged(moreBean: ILightSceneMoreEntity) {}
    }

    fun bind(item: ILightSceneMoreEntity) {
        textView.visibility = if (item.showExpand) View.VISIBLE else View.GONE
        textView.text = if (item.expand) "Less" else "More"
        textView.setOnClickListener { listener?.onExpandClick(item) }
    }

    override fun bindItem(item: ILightSceneMoreEntity) = bind(item)

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: Listener?): LightSceneMoreHolder {
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setTextColor(Color.parseColor("#FF5C5C66"))
            }
            return LightSceneMoreHolder(text, listener)
        }
    }
}
