package com.calverex.smart.scene.home.exposure

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import java.lang.ref.WeakReference

/**
 * Exposure of one page of the scene home's pager: while the page's fragment is resumed and its
 * page is the current one, its scene list reports what it shows through [exposureApi]; the
 * tracking ends when the fragment pauses.
 */
class LinkageFragmentLifecycleObserver(
    private val viewPager: ViewPager,
    private val position: Int,
    val exposureApi: SceneListViewExposureApi?,
) : DefaultLifecycleObserver {

    private var fragmentRef: WeakReference<Fragment>? = null

    override fun onCreate(owner: LifecycleOwner) {
        if (owner is Fragment) fragmentRef = WeakReference(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (owner is Fragment) fragmentRef = WeakReference(owner)
        if (viewPager.currentItem != position) return
        findRecyclerView()?.let { exposureApi?.onResume(position, it, "smart") }
    }

    override fun onPause(owner: LifecycleOwner) {
        exposureApi?.finish()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    /** The page's scene list: the first RecyclerView in its fragment's view, or null before it has one. */
    fun findRecyclerView(): RecyclerView? = fragmentRef?.get()?.view?.let { findIn(it) }

    private fun findIn(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findIn(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
