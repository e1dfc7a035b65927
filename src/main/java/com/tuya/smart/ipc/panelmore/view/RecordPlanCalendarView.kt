/*
 * Shows a weekly grid of 7 day columns and 24 hour rows in which each cell holds a mode char ('0',
 * '1' or '2'), and lets the user paint cells by tapping or dragging. onSizeChanged builds the
 * cells once from the first non-zero size; setData then loads modes from a JSON array of seven
 * 24-char strings, and getData writes them back in the same layout, which isDataChanged compares
 * with the stored initial string. onTouchEvent toggles the pressed cell, previews the rectangle
 * between the pressed and the current cell while dragging, and on release fills that rectangle.
 * setData, getData and getCellAt index cells directly, so they need buildCells to have run first.
 */
package com.tuya.smart.ipc.panelmore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.camera.uiview.extend.drawTextWithCenter
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.tuya.smart.ipc.panelmore.bean.RecordPlanCalendarBean
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.AttrRes
import com.calverex.smart.ipc.utils.DensityUtil

/**
 * - 支持画正方形区域，支持橡皮擦选择
 * - 根据数据回显
 */
class RecordPlanCalendarView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * 点击选定格子回调
     */
    var onSelectedCallback: (() -> Unit)? = null

    companion object {
        private const val TAG = "RecordPlanCalendarView"

        /**
         * 一天24h
         */
        private const val TIME_DURATION = 24

        /**
         * 一周七天
         */
        private const val DATE_DURATION = 7
    }

    /**
     * 当前按下的点所在格子
     */
    private var pressedItem: RecordPlanCalendarBean? = null

    /**
     * 当前拖动的点所在格子
     */
    private var currentItem: RecordPlanCalendarBean? = null

    /**
     * Stays 0 until onSizeChanged sets it, which keeps buildCells from running earlier.
     */
    private var viewWidth = 0f

    private var viewHeight = 0f

    /**
     * Row-major after buildCells: index = row * 7 + col, so column 2 at row 5 is index 37.
     */
    private var cells = ArrayList<RecordPlanCalendarBean>()

    /**
     * 初始化后的数据
     */
    private var initialData = ""

    /**
     * 时间格式化
     */
    private var hourFormat = DecimalFormat("00")
    /**
     * Shared by week labels, hour labels and cell numbers; recolored before each use.
     */
    private val textPaint = Paint()
    private val fillPaint = Paint()

    /**
     * Top band holding the week labels; the first cell row starts below it.
     */
    private val headerHeight = DensityUtil.dpToPx(30f).toFloat()

    /**
     * 时间轴宽度
     */
    private val timeColumnWidth = DensityUtil.dpToPx(58f).toFloat()
    /**
     * Space left free to the right and below the grid.
     */
    private val bottomPadding = DensityUtil.dpToPx(8f).toFloat()
    private val rightPadding = DensityUtil.dpToPx(8f).toFloat()
    private val linePaint = Paint()
    private val weekLabels = arrayOf("日", "一", "二", "三", "四", "五", "六")


    init {
        setBackgroundColor(
            ThemeUtils.getTypedValueByAttribute(
                this.context,
                AttrRes.camera_panelmore_record_plan_calendar_bg
            ).data
        )
        // -0x1 is 0xFFFFFFFF, opaque white; onDraw replaces it with theme colors.
        textPaint.color = -0x1
        textPaint.textSize = DensityUtil.dpToPx(12f).toFloat()
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.color = Color.parseColor("#33979797")
        linePaint.style = Paint.Style.STROKE
    }

    /**
     * 当前选择
     */
    var currentMode = '0'

    /**
     * Chars missing from this map are drawn transparent by onDraw.
     */
    private val modeColors = mapOf(
        '0' to Color.TRANSPARENT,
        '1' to Color.parseColor("#4463C7"),
        '2' to Color.parseColor("#C44638")
    )

    /**
     * 将所有格子都设置为空
     */
    fun resetModes() {
        // The callback fires so listeners can re-read the state after clearing.
        cells.forEach { it.mode = '0' }
        postInvalidate()
        onSelectedCallback?.invoke()
    }

    /**
     * Compares exact strings, so input with the same modes but different JSON spacing counts as
     * changed.
     */
    fun isDataChanged() = initialData != getData()

    fun hasActiveCells() = cells.any { it.mode != '0' }

    fun isAllFilled() = cells.none { it.mode == '0' }

    fun containsMode1() = cells.any { it.mode == '1' }

    fun containsMode2() = cells.any { it.mode == '2' }


    fun getCellAt(event: MotionEvent): RecordPlanCalendarBean? {
        // Offset past the time column and header divided by one cell's size; x at timeColumnWidth
        // plus 2.5 cell widths gives column 2.
        val col = ((event.x - timeColumnWidth) / cells.first().rect.width()).toInt()
        val row = ((event.y - headerHeight) / cells.first().rect.height()).toInt()
        // Clamping maps touches outside the grid to the nearest edge cell, so a drag past the
        // border still ends on a cell.
        val realCol = min(max(col, 0), DATE_DURATION - 1)
        val realRow = min(max(row, 0), TIME_DURATION - 1)
        val index = realRow * DATE_DURATION + realCol
        return if (index in cells.indices) {
            cells[index]
        } else {
            null
        }
    }

    /**
     * 输出结果：
     * 7个元素的JSON数组，每个元素为24个字符，依次对应一天中每小时的模式
     */
    fun getData(): String {
        val jsonArray = JSONArray()
        // String i is built from column i: cells i, 7 + i, 14 + i and so on, one char per hour;
        // the third string's sixth char is cells[37].
        for (i in 0..6) {
            val chars = CharArray(24)
            for (j in 0..23) {
                chars[j] = cells[7 * j + i].mode
            }
            jsonArray.add(chars.joinToString(""))
        }
        return jsonArray.toString()
    }

    /**
     * 创建网格数据
     */
    fun buildCells() {
        // With no size yet, nothing is built; onSizeChanged calls this once a size arrives.
        if (viewWidth == 0f || viewHeight == 0f) {
            return
        }
        for (i in 0 until DATE_DURATION * TIME_DURATION) {
            val col = i % DATE_DURATION
            // Width left after the time column and right padding is split evenly: with 174 px and
            // 24 px, a 758 px view gives (758 - 174 - 24) / 7 = 80 px cells.
            val cellWidth = (viewWidth - timeColumnWidth - rightPadding) / DATE_DURATION
            val left = timeColumnWidth + col * cellWidth
            val right = left + cellWidth

            val row = i / DATE_DURATION
            val cellHeight = (viewHeight - headerHeight - bottomPadding) / TIME_DURATION
            val top = headerHeight + row * cellHeight
            val bottom = top + cellHeight
            // Each cell's text is its row number, drawn at its center.
            val item = RecordPlanCalendarBean(
                col,
                row,
                RectF(left, top, right, bottom),
                "$row",
                '0'
            )
            cells.add(item)
        }
    }

    /**
     * 根据数据重新绘制
     * @param data
     */
    fun setData(data: String?) {
        // Empty input keeps the current modes and records them as the baseline, so isDataChanged
        // starts false.
        if (data.isNullOrEmpty()) {
            initialData = getData()
            return
        }
        // Stored as given before parsing, so it stays the baseline even if parsing then fails.
        initialData = data
        try {
            val jsonArray = JSON.parseArray(data)
            for (i in 0..6) {
                // String i fills column i from its first 24 chars.
                val chars = jsonArray[i].toString().toCharArray()
                for (j in 0 until TIME_DURATION) {
                    cells[j * DATE_DURATION + i].mode = chars[j]
                }
            }
            postInvalidate()
            onSelectedCallback?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error(TAG, "Json parse error: $data")
            resetModes()
        }
    }

    /**
     * 快速操作：将所有格子设置为当前模式
     */
    fun fillWithCurrentMode() {
        // The callback fires after the whole grid is set.
        cells.forEach { it.mode = currentMode }
        postInvalidate()
        onSelectedCallback?.invoke()
    }

    /**
     * 填充中间区域
     */
    fun fillRange(
        downItem: RecordPlanCalendarBean?,
        upItem: RecordPlanCalendarBean?
    ) {
        // Nothing is filled unless both the down and current cells exist.
        if (downItem == null || upItem == null) {
            return
        }
        // Corners taken in any drag direction: down at (5, 10) and up at (2, 3) fill columns 2 to
        // 5 and rows 3 to 10.
        val downX: Int = min(downItem.x, upItem.x)
        val upX: Int = max(downItem.x, upItem.x)
        val downY: Int = min(downItem.y, upItem.y)
        val upY: Int = max(downItem.y, upItem.y)
        for (i in downX..upX) {
            for (j in downY..upY) {
                val index = j * DATE_DURATION + i
                if (index in cells.indices) {
                    // Uses the pressed cell's mode, which the down handler has already toggled.
                    cells[index].mode = downItem.mode
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            // Nothing is drawn before the cells exist.
            if (cells.isEmpty()) {
                return
            }
            //1、绘制顶部日期
            fillPaint.color =
                ThemeUtils.getTypedValueByAttribute(context, AttrRes.camera_panelmore_record_plan_calendar_week_bg).data
            //周日期
            drawRect(0f, 0f, viewWidth, headerHeight, fillPaint)
            textPaint.color =
                ThemeUtils.getTypedValueByAttribute(
                    context,
                    AttrRes.camera_panelmore_recordplan_calendar_week_textcolor
                ).data
            // Labels are centered over the first row's seven cells.
            weekLabels.forEachIndexed { index, day ->
                val item = cells[index]
                val centerX = item.rect.centerX()
                val centerY = headerHeight / 2
                drawTextWithCenter(day, centerX, centerY, textPaint)
            }
            //2、绘制左侧时间
            textPaint.color =
                ThemeUtils.getTypedValueByAttribute(
                    context,
                    AttrRes.camera_panelmore_recordplan_calendar_time_textcolor
                ).data
            // Each hour label sits on its row's top edge; after row 23 an extra "24:00" goes on
            // the bottom edge.
            for (index in 0 until 24) {
                val item = cells[index * DATE_DURATION]
                val centerY = item.rect.top
                drawTextWithCenter("${hourFormat.format(index)}:00", timeColumnWidth / 2, centerY, textPaint)
                if (index == 23) {
                    val end = hourFormat.format(index + 1)
                    drawTextWithCenter("$end:00", timeColumnWidth / 2, item.rect.bottom, textPaint)
                }
            }
            //绘制格子线
            drawRect(
                cells.first().rect.left,
                cells.first().rect.top,
                cells.last().rect.right,
                cells.last().rect.bottom,
                linePaint
            )
            // Six inner vertical lines, one after each of columns 0 to 5; the outer frame covers
            // the rest.
            for (i in 0 until DATE_DURATION - 1) {
                cells[i].run {
                    drawLine(rect.right, rect.top, rect.right, cells.last().rect.bottom, linePaint)
                }
            }
            // 23 inner horizontal lines, one below each of rows 0 to 22.
            for (i in 0 until TIME_DURATION - 1) {
                cells[i * DATE_DURATION].run {
                    drawLine(rect.left, rect.bottom, cells.last().rect.right, rect.bottom, linePaint)
                }
            }
            //给单元格填充颜色
            cells.forEach { item ->
                val mode = if (item.inside(pressedItem, currentItem)) {
                    // Cells for which inside(pressedItem, currentItem) holds show the pressed
                    // cell's mode as a drag preview; their stored mode changes only on release.
                    pressedItem?.mode
                } else {
                    item.mode
                }
                fillPaint.color = mode?.let {
                    modeColors[it]
                } ?: Color.TRANSPARENT
                // Inset 2 px on each side so the grid lines stay visible between filled cells.
                val left = item.rect.left + 2
                val right = item.rect.right - 2
                drawRect(left, item.rect.top, right, item.rect.bottom, fillPaint)
                //添加文字绘制
                textPaint.color =
                    ThemeUtils.getTypedValueByAttribute(
                        context,
                        AttrRes.camera_panelmore_recordplan_calendar_num_textcolor
                    ).data
                drawTextWithCenter(
                    item.text,
                    item.rect.centerX(),
                    item.rect.centerY(),
                    textPaint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first non-zero size builds the grid; later size changes keep the old cell
        // rectangles.
        if (h > 0 && viewWidth == 0f && viewHeight == 0f) {
            viewWidth = w.toFloat()
            viewHeight = h.toFloat()
            buildCells()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Other pointers are consumed and ignored.
        if (event.getPointerId(event.actionIndex) != 0) {
            return true
        }
        // Updated on every event; used for both the drag preview and the final fill.
        currentItem = getCellAt(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedItem = currentItem
                pressedItem?.run {
                    // A cell already in currentMode goes back to '0', any other to currentMode;
                    // that result is what the drag spreads.
                    mode = if (mode == currentMode) '0' else currentMode
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // The rectangle is committed on up and on cancel alike, then listeners are told.
                fillRange(pressedItem, currentItem)
                pressedItem = null
                onSelectedCallback?.invoke()
            }
        }
        // Redrawn on every event so the preview follows the finger.
        invalidate()
        return true
    }

}
