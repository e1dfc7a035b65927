/*
 * Serves a fixed list of prebuilt views as ViewPager pages: instantiateItem adds the list's view
 * to the container and returns that same view as the page key, and destroyItem removes it again.
 */
package com.calverex.smart.splash.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class GuidePagerAdapter : PagerAdapter() {

    private var guideViews = ArrayList<View>()

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list change the
     * pages and need notifyDataSetChanged.
     */
    fun setGuideViews(guideViewArray: ArrayList<View>) {
        this.guideViews = guideViewArray
    }

    /**
     * Removing the view by identity frees it from its parent, so instantiateItem can add the same
     * object again when the page returns.
     */
    override fun destroyItem(container: ViewGroup, position: Int, ob: Any) {
        if (ob is View) {
            val indexOfChild: Int = container.indexOfChild(ob)
            if (indexOfChild != -1) {
                container.removeViewAt(indexOfChild)
            }
        }
    }


    override fun getCount(): Int {
        return guideViews.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = guideViews[position]
        container.addView(view)
        return view
    }


    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

}
