/*
 * Draws a list of polygon detection areas and lets the user pick one and drag-edit it. setAreas
 * only stores the list; updatePolygonColors must then run to give each area a PolygonEditor bound
 * to it and to this view, color it by position, and sync selectedArea from the isSelected flags.
 * onDraw paints unselected areas first and the selected one last. On a down, onTouchEvent either
 * starts forwarding the gesture to the selected area's editor or selects the topmost touched area
 * and gives up the gesture.
 */
package com.tuya.smart.ipc.panelmore.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import unnamed.PolygonEditor

/**
 *Description 绘画智能识别区域，支持拖动和点选区域
 */
class MultiScreenNapShotView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    /**
     * Editor that gets the events of the current gesture; set on ACTION_DOWN and cleared on up or
     * cancel.
     */
    private var dragPolygonView: PolygonEditor? = null
    /**
     * Colors repeat every four areas by index, so the fifth area (index 4) gets the first fill and
     * stroke color again.
     */
    private val fillColors = arrayOf("#33EB4343", "#33EBB343", "#331DC976", "#33351DC9")
    private val strokeColors = arrayOf("#EE2424", "#EBB343", "#1DC976", "#3B21D7")

    /**
     * Area checked first on a down; kept in step by selectArea and updatePolygonColors.
     */
    private var selectedArea: CameraPolygonDetectionAreaBean? = null
    private var areas: List<CameraPolygonDetectionAreaBean> = mutableListOf()
    private var listener: OnMultiScreenNapShotViewListener? = null

    init {
        // Only in a layout preview: builds one sample 1080x500 polygon area so the view shows
        // something.
        if (isInEditMode) {
            val motionRegionBean = CameraMotionRegionBean()
            motionRegionBean.setIspoly(1)
            val item = CameraPolygonDetectionAreaBean.initWithSize(1080, 500, motionRegionBean)
            if (item != null) {
                item.isSelected = true
                setAreas(arrayListOf(item))
                updatePolygonColors()
            }
        }
    }

    /**
     * 更新所有区域最新颜色
     */
    fun updatePolygonColors() {
        areas.forEachIndexed { index, bean ->
            if (bean.polygonView == null) {
                // An editor is created once per area; later calls reuse it and only reset its
                // colors.
                val polygonView = PolygonEditor()
                polygonView.bindArea(bean)
                polygonView.attachView(this)
                bean.polygonView = polygonView
            }
            bean.polygonView?.apply {
                setFillColor(fillColors[index % 4])
                setStrokeColor(strokeColors[index % 4])
            }
        }
        // Keep selectedArea in step with the isSelected flags, which setAreas alone does not
        // do.
        selectedArea = areas.find { it.isSelected }
        postInvalidate()
    }
    /**
     * 选择某一个区域
     */
    fun selectArea(item: CameraPolygonDetectionAreaBean?) {
        selectedArea = item
        // At most one area stays selected; passing null clears every flag.
        areas.forEach {
            it.isSelected = it == item
        }
        // Fires even when item is null or was already selected.
        listener?.onAreaSelected()
    }

    /**
     * 设置区域列表
     */
    fun setAreas(items: List<CameraPolygonDetectionAreaBean>) {
        // Areas without an editor are skipped by onDraw and touch handling until
        // updatePolygonColors runs.
        areas = items
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            //选中区域最后画, 否则会被遮挡
            areas.filter { !it.isSelected }.forEach {
                it.polygonView?.draw(this)
            }

            // Drawn last so it sits on top of overlapping areas.
            val selectItem = areas.find { it.isSelected }
            selectItem?.polygonView?.draw(this)
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        //只处理第一个触摸点的事件
        if (event.getPointerId(event.actionIndex) != 0) {
            // Events from other pointers are consumed and ignored, so a second finger cannot
            // disturb the drag.
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //优先判断当前区域，再判断其他区域
                if (selectedArea?.polygonView?.isTouched(event) == true) {
                    // A touch on the already selected area starts a drag at once, and this down is
                    // forwarded too.
                    dragPolygonView = selectedArea?.polygonView
                } else {
                    // Searched from the end so a later area, drawn over earlier ones, wins where
                    // they overlap.
                    areas.reversed()
                        .find { it.polygonView?.isTouched(event) == true }
                        ?.let {
                            // Returning false below means the rest of this gesture is not
                            // delivered here, so dragging starts only on a later touch.
                            selectArea(it)
                            dragPolygonView = it.polygonView
                        }
                    //选中某一个区域后，当前操作结束，下次点击才开始选中操作（拖动or绘制）
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Cleared so no further events reach the editor.
                dragPolygonView = null
            }
        }
        //事件转发给当前拖动的区域
        dragPolygonView?.handleTouchEvent(event)
        // Consuming each event keeps the moves and the up of a drag coming to this view.
        return true
    }

    fun setOnMultiScreenNapShotViewListener(listener: OnMultiScreenNapShotViewListener?) {
        this.listener = listener
    }

    /**
     * Called from selectArea whenever an area is picked.
     */
    interface OnMultiScreenNapShotViewListener {
        fun onAreaSelected()
    }
}
