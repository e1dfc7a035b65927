/*
 * Shows one page for each bean of the ShortcutContentViewpagerManager. instantiateItem notes how
 * many content managers exist, lets bindContent add one for the page, and shows the view of the
 * first manager added after that mark. When nothing was added it shows an empty View instead. The
 * returned view itself is the page key that isViewFromObject compares.
 */
package com.calverex.smart.uispecs.component.shortcutview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IContentManager
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean

/**
 * The pages of a [ShortcutContentViewpagerManager]: each page is bound by [bindContent], which adds
 * the page's content manager to the manager; the page shows that manager's view.
 */
open class ShortcutContentViewPagerAdapter(manager: ContentViewpagerManager?) : PagerAdapter() {

    /**
     * Construction throws unless the given manager is a ShortcutContentViewpagerManager.
     */
    protected val pagerManager: ShortcutContentViewpagerManager = manager as ShortcutContentViewpagerManager

    override fun getCount(): Int = pagerManager.getBeans().size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // For example, with 2 managers before the bind and one added by bindContent, drop(2)
        // leaves exactly the new one. A bean with no contentTypeViewBean adds nothing, so the page
        // is blank.
        val before = pagerManager.contentManagers.size
        pagerManager.getBeans()[position].contentTypeViewBean?.let { bindContent(it, position) }
        val page = pagerManager.contentManagers.drop(before).firstOrNull()?.getContentView(null)
            ?: View(container.context)
        (page.parent as? ViewGroup)?.removeView(page)
        // addView throws for a view that still has a parent, so the view was detached from any
        // earlier parent just before this.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /** Binds a page that no custom content takes: its title. */
    open fun bindContent(bean: AbsContentTypeViewBean, position: Int) {
        val page = pagerManager.getBeans()[position]
        pagerManager.addContentManager(object : IContentManager(pagerManager.getView()?.context, 0, null) {
            init {
                // The title, or an empty text when it is null.
                rootView = TextView(contextRef.get()).apply { text = page.title.orEmpty() }
                a = rootView
            }
        })
    }
}
