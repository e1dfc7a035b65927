/*
 * Holds one space page row and forwards its touches through a GestureDetector to the click and
 * long-click callbacks supplied by the adapter. Child views are found once in init, and bind fills
 * them from the bean's page data.
 */
package com.calverex.smart.home.adv.card

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.SpaceCardSubDataBean

class SpacePagerViewHolder(
    itemView: View,
    private val normalClickListener: (view: View) -> Unit,
    private val normalLongClickListener: (view: View) -> Boolean,
) : RecyclerView.ViewHolder(itemView) {

    fun getItemView(): View {
        return itemView
    }

    /**
     * Asserted non-null, so the layout must contain cl_space_medium_item or construction fails.
     */
    private var clSpaceMediumItem: ConstraintLayout = itemView.findViewById(R.id.cl_space_medium_item)!!
    private var tvName: TextView? = null
    private var tvValue: TextView? = null
    private var tvUnit: TextView? = null
    private var ivDevice: ImageView? = null

    init {
        logHome("SpacePagerViewHolder")
        val gestureDetector =
            GestureDetector(clSpaceMediumItem.context, object : GestureDetector.SimpleOnGestureListener() {


                // Called once the press is held; the Boolean returned by the long-click callback
                // is not used.
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    logHome("SpacePagerViewHolder gestureDetector setOnLongClickListener")
                    normalLongClickListener.invoke(clSpaceMediumItem)
                }

                // Fires only after the detector rules out a double tap, so a single click arrives
                // slightly later than a plain click listener would.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    normalClickListener.invoke(clSpaceMediumItem)
                    return true
                }
            })

        // 给整个 viewGroup 设置监听
        clSpaceMediumItem.setOnTouchListener { view, motionEvent ->
            // 需要触发 gesture 监听事件的时候必须 任务 true
            gestureDetector.onTouchEvent(motionEvent)
            // Returning true consumes every event, so the layout's own click and long-click
            // handling never runs and all input goes through the detector.
            true
        }

        // Text and image views may be absent from the layout; they stay null and bind skips them
        // through safe calls.
        tvName = itemView.findViewById(R.id.tv_name)
        tvValue = itemView.findViewById(R.id.tv_value)
        tvUnit = itemView.findViewById(R.id.tv_unit)
        ivDevice = itemView.findViewById(R.id.iv_device)
        L.i("HomeMiniProgramMediumCard", "clSpaceMediumItem width:${clSpaceMediumItem.width}")
    }


    /**
     * An empty or null icon clears the image. Missing name, value or unit text shows "--".
     */
    fun bind(bean: SpaceCardSubDataBean, editMode: Boolean) {
        // 图片
        if (bean.page.icon?.isNotEmpty() == true) {
            this.ivDevice?.load(bean.page.icon)
        } else {
            this.ivDevice?.setImageDrawable(null)
        }
        // 标题
        this.tvName?.text = bean.page.name ?: "--"

        // 配置数据
        this.tvValue?.text = bean.page.value ?: "--"
        this.tvUnit?.text = bean.page.unit ?: "--"
    }
}
