/*
 * Lays out text tags in wrapped rows and tracks which ones are selected. setTags rebuilds
 * everything, giving each data item one TextView child at the same index, so the items list, the
 * child views and the selected set of indices all share indexes. A tap changes the selected set;
 * refreshTags then reapplies the BindProperty's selected look to every child before onItemChecked
 * is told. onMeasure and onLayout walk the visible children with the same wrap rule, the first to
 * size the layout and the second to place each tag.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/**
 * A flow of text tags, one per data item, wrapped onto as many rows as they need. Each tag's look
 * comes from a [BindProperty]. When the layout is checkable a tap toggles the tag's selection
 * (only one at a time in single-select mode) and tells [onItemChecked].
 */
class TextTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 8 dp, used as the gap between tags and between rows. As tagPadding it is also the padding
     * inside each tag, with half of it at top and bottom.
     */
    private val spacing = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
    ).toInt()
    private val tagPadding = spacing
    private val items = ArrayList<Any?>()
    /**
     * Holds indices into items, not the data itself; each index is kept only once.
     */
    private val selected = LinkedHashSet<Int>()
    private var property: BindProperty? = null
    private var singleSelect = false

    var isCheckable = true

    var onItemChecked: OnTagItemChecked? = null

    /** The data of the selected tags, in their order; null when nothing is selected. */
    val selectedItem: MutableList<Any>?
        get() = selected.sorted().mapNotNull { items[it] }.toMutableList().takeIf { it.isNotEmpty() }

    /** The data of the first selected tag. */
    val singleSelectedItem: Any?
        get() = selected.minOrNull()?.let { items[it] }

    fun setSingleSelect(single: Boolean) {
        singleSelect = single
    }

    /**
     * Renamed for Java callers because the onItemChecked property already makes a setOnItemChecked
     * setter with the same signature; setCheckable below is renamed for the same clash with
     * isCheckable's setter.
     */
    @JvmName("setOnItemCheckedListener")
    fun setOnItemChecked(listener: OnTagItemChecked?) {
        onItemChecked = listener
    }

    @JvmName("setCheckableState")
    fun setCheckable(checkable: Boolean) {
        isCheckable = checkable
    }

    fun setTags(list: List<Any?>?, property: BindProperty) = setTags(list, null, property)

    fun setTags(list: List<Any?>?, selectedList: List<Any?>?, property: BindProperty) {
        this.property = property
        items.clear()
        selected.clear()
        removeAllViews()
        list?.forEachIndexed { index, data ->
            items.add(data)
            // Selection goes by equals, so every item equal to a selected one is marked, even in
            // single-select mode.
            if (selectedList?.contains(data) == true) selected.add(index)
            addView(createTag(index, data))
        }
    }

    fun setTagList(list: List<Any?>?, property: BindProperty) = setTags(list, null, property)

    fun setTagListWithSelection(list: List<Any?>?, selectedList: List<Any?>?, property: BindProperty) =
        setTags(list, selectedList, property)

    fun clearSelectTags() {
        selected.clear()
        refreshTags()
    }

    fun clearData() {
        items.clear()
        selected.clear()
        removeAllViews()
    }

    private fun createTag(index: Int, data: Any?): TextView {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.setPadding(tagPadding, tagPadding / 2, tagPadding, tagPadding / 2)
        property?.onCreateBindProperty(view, data)
        property?.onUpdateBindProperty(view, data, selected.contains(index))
        view.setOnClickListener {
            // When not checkable, the listener hears of the tap with isSelect false and the
            // selection is left unchanged.
            if (!isCheckable) {
                onItemChecked?.onItemClick(view, index, data, false)
                return@setOnClickListener
            }
            val select = !selected.contains(index)
            // In single-select mode only selecting clears the others. With tag 0 selected, a tap
            // on tag 2 leaves just 2 selected, and a second tap on 2 leaves none.
            if (select && singleSelect) selected.clear()
            if (select) selected.add(index) else selected.remove(index)
            refreshTags()
            onItemChecked?.onItemClick(view, index, data, select)
        }
        return view
    }

    private fun refreshTags() {
        for (i in 0 until childCount) {
            property?.onUpdateBindProperty(getChildAt(i) as TextView, items.getOrNull(i), selected.contains(i))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let {
            // An unspecified width means there is no limit, so the tags never wrap.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else it
        } - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test lets a tag wider than the row sit alone on its own row, instead of
            // wrapping before it. With a 100-pixel row, 8-pixel spacing and three 40-pixel tags, x
            // goes 48 and then 96, and since 96 + 40 > 100 the third tag wraps onto a new row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            // Drops the trailing spacing, so widest is the row's real width (88 in the example
            // above).
            widest = maxOf(widest, x - spacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val width = resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec)
        // The height is the top of the last row plus that row's tallest tag.
        val height = resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Uses the same rule as onMeasure, so each tag lands on the row it was measured on.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y,
                paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
