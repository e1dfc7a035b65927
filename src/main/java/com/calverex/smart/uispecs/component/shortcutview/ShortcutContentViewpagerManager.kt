package com.calverex.smart.uispecs.component.shortcutview

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uispecs.component.ScrollViewPager
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IContentManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * A shortcut dialog's content: one page per [ContentViewPagerBean] of a device's data points, each
 * page the content manager that its adapter binds for it; with [isInlineTitle] the shown page's
 * title stands above the pages. [hideArrow] and the fifth argument (no caller gives one) are kept
 * for the callers' form.
 */
open class ShortcutContentViewpagerManager(
    context: Context?,
    private val beans: List<ContentViewPagerBean>,
    private val hideArrow: Boolean,
    listener: IDialogListener?,
    private val extra: Any?,
    private val isInlineTitle: Boolean,
) : ContentViewpagerManager(context, 0, listener) {

    private val pager = ScrollViewPager(context, null).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private val title = TextView(context)

    /** The content managers bound so far, in the order the adapter added them. */
    val contentManagers = ArrayList<IContentManager>()

    /** The pages' adapter; [initAdapter] sets it. */
    var adapter: ShortcutContentViewPagerAdapter? = null

    init {
        initAdapter()
        pager.adapter = adapter
        pager.offscreenPageLimit = beans.size.coerceAtLeast(1)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showTitle(position)
        })
        rootView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (isInlineTitle) addView(title)
            addView(pager)
        }
        a = rootView
        showTitle(0)
    }

    /** Makes the pages' adapter; a subclass gives its own. */
    open fun initAdapter() {
        adapter = ShortcutContentViewPagerAdapter(this)
    }

    fun getViewPager(): ScrollViewPager = pager

    fun getBeans(): List<ContentViewPagerBean> = beans

    /** Adds the content manager bound for the page being made. */
    fun addContentManager(manager: IContentManager) {
        contentManagers.add(manager)
    }

    /** The shown page's content result. */
    override fun getResult(): Any? = contentManagers.getOrNull(pager.currentItem)?.d()

    private fun showTitle(position: Int) {
        title.text = beans.getOrNull(position)?.title.orEmpty()
    }
}
