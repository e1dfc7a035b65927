/*
 * Tracks recommendation exposure for whichever ViewPager page is showing, driven by the host
 * lifecycle and by page selection. For a page it has not seen, it finds the page's fragment by the
 * FragmentPagerAdapter tag format and asks the exposure service for an exposure API bound to that
 * fragment. It wraps the API in a LinkageFragmentLifecycleObserver added to the fragment's
 * lifecycle, then caches the observer weakly by page index. Later calls reuse the cached observer
 * to resume exposure. Host destroy finishes each exposure API still reachable, then detaches this
 * observer.
 */
package com.calverex.smart.scene.home.exposure

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.home.tab.ScenePagerAdapter
import java.lang.ref.WeakReference

class SceneListExposureLifecycleObserver(fm: FragmentManager, viewpager: ViewPager) :
    DefaultLifecycleObserver {

    private val fragmentManager: FragmentManager = fm
    private val viewPager: ViewPager = viewpager
    /**
     * Keyed by page position; a reference whose observer has been collected counts as absent, so a
     * new observer is created for that page.
     */
    private val observerCache: MutableMap<Int, WeakReference<LinkageFragmentLifecycleObserver>>

    init {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                L.i(TAG, "expose on page selected: $position")
                // Passing true means an already observed page is not restarted on selection, while
                // a page with no live observer still gets one.
                exposeCurrentPage(true)
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
        observerCache = LinkedHashMap()
    }

    /**
     * For example, view id 7 and item id 2 give "android:switcher:7:2", the tag the pager adapter
     * gives its fragments.
     */
    private fun makeSwitcherTag(viewId: Int, id: Long): String {
        return "android:switcher:$viewId:$id"
    }

    /**
     * @param isPageSelect 是否为页面切换触发,为true时不会重新开始已添加观察者的曝光
     */
    fun exposeCurrentPage(isPageSelect: Boolean = false) {
        val adapter = viewPager.adapter
        val currentItem = viewPager.currentItem
        if (adapter !is ScenePagerAdapter) return
        if (adapter.count <= 0) return
        val id = adapter.getItemId(currentItem)
        val fragmentTag = makeSwitcherTag(viewPager.id, id)
        // Falls back to the adapter's item when the manager holds no fragment with that tag.
        val fragment = fragmentManager.findFragmentByTag(fragmentTag) ?: adapter.getItem(currentItem)
        val reference = observerCache[currentItem]
        val observer = reference?.get()
        if (observer == null) {
            val service = MicroContext.getService<SceneRecommendExposureService>(
                SceneRecommendExposureService::class.java.name
                )
            // The service or the API may be null; the observer is still created and cached, and
            // the safe calls below then skip resume and finish.
            val exposureApi = service?.getListViewExposureApi(fragment)
            val linkageObserver =
                LinkageFragmentLifecycleObserver(viewPager, currentItem, exposureApi)
            fragment.lifecycle.addObserver(linkageObserver)
            observerCache[currentItem] = WeakReference(linkageObserver)
        } else if (!isPageSelect) {
            val rv = observer.findRecyclerView()
            // Exposure resumes only when the observer can find a RecyclerView; otherwise nothing
            // happens.
            rv?.let { observer.exposureApi?.onResume(currentItem, rv, "smart") }
        }
    }

    fun stopExposure() {
        // Cleared references are skipped, and the cache itself is left as is.
        observerCache.values.forEach { it.get()?.exposureApi?.finish() }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        L.i(TAG, "expose on page create")
        exposeCurrentPage()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(TAG, "stop expose on page destroy")
        stopExposure()
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        private const val TAG = "SceneListExposure"
    }
}
