package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * Finds the list of the page that a pager shows, for a pull-to-refresh that asks whether that list
 * can still scroll up.
 */
object ScrollViewHelper {

    /** The first RecyclerView inside the page that stands at the pager's scroll position, or null. */
    @JvmStatic
    fun getFocusedRecyclerView(pager: ViewPager): RecyclerView? {
        for (i in 0 until pager.childCount) {
            val page = pager.getChildAt(i)
            if (page.visibility == View.VISIBLE && page.left == pager.scrollX) {
                findRecyclerView(page)?.let { return it }
            }
        }
        return null
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findRecyclerView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
