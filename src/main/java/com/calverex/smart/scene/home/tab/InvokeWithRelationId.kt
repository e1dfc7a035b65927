/*
 * Reacts to a new family relation id for the scene tab fragment by logging it, pausing briefly
 * and, for a positive id, rebuilding the view-pager wiring. That rebuild refreshes the badge and
 * may swap in a fresh ScenePagerAdapter. It also installs one page-change listener that pushes the
 * selected tab's scene type into the view model and tracking, then rebinds the tab strip and
 * restores the earlier page. Finally it replaces the exposure lifecycle observer. A non-positive
 * id produces only the two log lines.
 */
package com.calverex.smart.scene.home.tab

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.exposure.SceneListExposureLifecycleObserver
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.constant.SceneType
import kotlinx.coroutines.delay

internal suspend fun invokeWithRelationId(
    fragment: SceneViewPagerFragment,
    restore: Boolean,
    relationId: Long,
) {
    with(relationId) {
        L.i(
            "SceneViewPagerFragment",
            "relationId collect: ${this}, homeType: ${RelationUtil.familyService?.getRoleType(relationId)}"
        )
        // Suspends for 10 ms before touching the pager; if the calling coroutine is cancelled
        // during this pause, none of the changes below happen.
        delay(10L)
        L.i(
            "SceneViewPagerFragment",
            "relationId collect: ${this}, restore? ${restore}, reset viewpager adapter."
        )
        // An id of 0 or below leaves the current adapter, listeners and observer untouched.
        if (this > 0L) {
            refreshBadge(fragment)
            with(getBinding(fragment).vpSceneList) {
                // The page index is read before any adapter swap so it can be reapplied
                // afterwards.
                val curSelect = currentItem
                // With restore true the existing adapter is kept; otherwise a new
                // ScenePagerAdapter is built for the fragment.
                if (!restore) {
                    adapter = ScenePagerAdapter(fragment)
                }
                // Clearing every listener first means repeated relation ids leave a single
                // listener from here instead of stacking duplicate tracking calls; any other
                // listener on this pager is dropped too.
                clearOnPageChangeListeners()
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        val tabTypes: List<Int> = getTabTypesOf(fragment)
                        // Positions outside the current tab-type list are ignored; with two tab
                        // types, position 2 does nothing.
                        if (position < tabTypes.size) {
                            val sceneType: Int = tabTypes[position]
                            getViewModelOf(fragment).setCurrentSceneType(sceneType)

                            // Only the manual and automation scene types send a tracking event,
                            // and any other type sends none.
                            when (sceneType) {
                                SceneType.SCENE_TYPE_MANUAL.type -> AnalysisUtil.trackEvent(
                                    "thing_b8btizvlkpgrgnp9fi57q9rmittwpp9x"
                                )

                                SceneType.SCENE_TYPE_AUTOMATION.type -> AnalysisUtil.trackEvent(
                                    "thing_fi0c6570euysr1ffzl9o0s1mz2pswy3m"
                                )
                            }
                            // The appear notification is skipped when the adapter is not a
                            // ScenePagerAdapter or has no fragment at this position.
                            val f: Fragment? =
                                ((adapter as? ScenePagerAdapter)?.getFragmentAt(position))
                            if (f != null) {
                                val autoService: AutoPageTrackService? = serviceOf(AutoPageTrackService::class)
                                autoService?.onFragmentAppear(f, false)
                            }
                            hideMoreIconFor(fragment)
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
                // The tab strip is bound only after the adapter and listener are in place, and
                // only when getSceneTab returns a tab view.
                getSceneTab(fragment)?.setViewPager(this)
                // The earlier page is restored only if it still exists; index 1 is kept with two
                // tabs but left alone with one.
                if (curSelect < getTabTypesOf(fragment).size) {
                    currentItem = curSelect
                }

                // The previous exposure observer is removed and its stored reference cleared, so
                // only one observer watches the pager.
                getExposureObserver(fragment)?.let {
                    fragment.lifecycle.removeObserver(it)
                    setExposureObserver(fragment, null)
                }

                // The new observer is stored as it is registered, so the next positive relation id
                // can remove it.
                fragment.lifecycle.addObserver(
                    SceneListExposureLifecycleObserver(
                        fragment.childFragmentManager,
                        getBinding(fragment).vpSceneList
                    ).also {
                        setExposureObserver(fragment, it)
                    }
                )
            }
        }
    }
}
