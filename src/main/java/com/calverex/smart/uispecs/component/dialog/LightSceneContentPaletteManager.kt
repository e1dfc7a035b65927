/*
 * Shows the palette colours from a LightContentTypePaletteBean as a four-column grid of swatches
 * and records the tapped colour back into the bean. The constructor builds the RecyclerView once
 * from the inflated content view. PaletteAdapter reads bean.colors for each cell and marks the
 * cell whose text equals bean.currentObject. A tap writes that colour string into
 * bean.currentObject, which getCurrentObject returns, and passes it on to the listener when the
 * listener is the single-choose type.
 */
package com.calverex.smart.uispecs.component.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.uispecs.component.dialog.bean.LightContentTypePaletteBean
import com.calverex.smart.uispecs.component.lighting.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.Utils

/**
 * 调色盘选择界面 manager
 *
 */
internal class LightSceneContentPaletteManager(
    mContext: Context?,
    private val bean: LightContentTypePaletteBean,
    val listener: IDialogListener?,
) : IContentManager(mContext, R.layout.dialog_light_scene_palette, null) {
    /**
     * 渲染 recyclerview
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: PaletteAdapter? = null

    init {
        setupRecyclerView()
    }

    override fun getCurrentObject(): Any? {
        return bean.currentObject
    }

    private fun setupRecyclerView() {
        recyclerView = contentView!!.findViewById<RecyclerView>(R.id.rv_palette)
        // The four columns here must match the span count given to ItemDecoration, because the
        // decoration uses that count to find the first row.
        recyclerView!!.layoutManager = GridLayoutManager(contextRef!!.get() as Context?, 4)
        recyclerView!!.addItemDecoration(
            ItemDecoration(4, Utils.dp2px(contextRef!!.get() as Context?, 28f))
        )
        adapter = PaletteAdapter()
        recyclerView!!.setAdapter(adapter)
    }

    internal inner class PaletteAdapter :
        RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder>() {
        inner class PaletteViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val colorView: ImageView
            val indicatorView: ImageView

            init {
                indicatorView = itemView.findViewById<ImageView>(R.id.iv_indicator)
                colorView = itemView.findViewById<ImageView>(R.id.iv_color)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteViewHolder {
            val view: View = View.inflate(contextRef!!.get() as Context?, R.layout.item_light_scene_palette, null)
            return PaletteViewHolder(view)
        }

        override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
            val color: Int
            // Entries may be stored with or without the leading hash, so "FF8800" becomes
            // "#FF8800" before parsing and "#FF8800" is parsed as is. Color.parseColor throws on
            // an entry it cannot read.
            if (!bean.colors.get(position).contains("#")) {
                color = Color.parseColor("#" + bean.colors.get(position))
            } else {
                color = Color.parseColor(bean.colors.get(position))
            }
            holder.colorView.setColorFilter(color)
            // The match is on the raw strings, so a colour entry and currentObject must use the
            // same form, both with the hash or both without it.
            if (TextUtils.equals(bean.colors.get(position), bean.currentObject.toString())) {
                // 创建圆形的 Drawable
                val circleDrawable = GradientDrawable()
                circleDrawable.shape = GradientDrawable.OVAL

                // 设置圆形 Drawable 的颜色
                circleDrawable.setStroke(Utils.dp2px(contextRef!!.get() as Context?, 2f), color)
                holder.indicatorView.setImageDrawable(circleDrawable)
                holder.indicatorView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so selected and
                // unselected cells stay the same size.
                holder.indicatorView.visibility = View.INVISIBLE
            }

            holder.itemView.setOnClickListener {
                bean.currentObject = bean.colors.get(position)
                // 如果是单选确定取消
                if (listener is FamilyDialogUtils.SingleChooseConfirmAndCancelListener) {
                    listener.onChoose(bean.currentObject)
                }
                // Rebinding every cell removes the ring from the previously selected colour and
                // draws it on the new one.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return bean.colors.size
        }
    }

    internal class ItemDecoration(spanCount: Int, spacing: Int) :
        RecyclerView.ItemDecoration() {
        private var spanCount = 0
        private var spacing = 0

        init {
            this.spanCount = spanCount
            this.spacing = spacing
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only items past the first row get a top gap. With spanCount 4 and spacing 28dp,
            // positions 0 to 3 get none and position 4 onward get 28dp above them, so there is no
            // gap at the top of the grid.
            if (parent.getChildAdapterPosition(view) >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
