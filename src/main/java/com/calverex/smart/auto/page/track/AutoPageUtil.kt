/*
 * Decides whether activities and fragments are tracked, and what page id and type they report, by
 * reading the Track and TrackPageType annotations on their classes. For fragments the decision
 * falls back from the fragment's own annotation to its nearest annotated parent fragment, and then
 * to the host activity.
 */
package com.calverex.smart.auto.page.track

import android.app.Activity
import androidx.fragment.app.Fragment
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.thingpackconfig.PackConfig

object AutoPageUtil {

    /**
     * Compared by exact fully qualified class name.
     */
    private val grayListFragments = listOf(
        "androidx.navigation.fragment.NavHostFragment"
    )

    /**
     * A fragment with no activity yields an id such as "null/HomeFragment", because appending a
     * null String writes "null".
     */
    fun buildFragmentPageId(fragment: Fragment) = buildString {
        append(fragment.activity?.javaClass?.name)
        append('/')
        append(fragment.javaClass.simpleName)
    }

    fun getActivityName(activity: Activity) = activity.javaClass.name

    /**
     * Classes without TrackPageType are treated as NATIVE pages.
     */
    fun getPageType(clazz: Class<*>): PageType {
        val trackPageType = clazz.getAnnotation(TrackPageType::class.java)
        return trackPageType?.pageType ?: PageType.NATIVE
    }

    /**
     * Governs fragments that have no annotation of their own or on a parent; activities without
     * Track allow them by default.
     */
    fun isChildrenDefaultEnabled(activity: Activity): Boolean {
        val trackAnnotation = activity::class.java.getAnnotation(Track::class.java)
        if (null != trackAnnotation) {
            Log.log("isTrack: ${activity::class.java.name} has Track annotation, enabled=\$${trackAnnotation.enabled}, childrenDefaultEnabled=${trackAnnotation.childrenDefaultEnabled}")
            return trackAnnotation.childrenDefaultEnabled
        }
        return true
    }

    fun isInGrayList(fragmentName: String) = fragmentName in grayListFragments

    fun isPageAutoTrackOpen(): Boolean {
        return PackConfig.getBoolean("is_open_page_auto_track", false)
    }

    /**
     * An activity's own enabled flag decides; activities without Track are tracked.
     */
    fun isActivityTracked(activity: Activity): Boolean {
        val trackAnnotation = activity::class.java.getAnnotation(Track::class.java)
        if (null != trackAnnotation) {
            Log.log("isTrack: ${activity::class.java.name} has Track annotation, enabled=${trackAnnotation.enabled}")
            return trackAnnotation.enabled
        }
        return true
    }

    /**
     * Order: the fragment's own enabled flag, then the nearest annotated parent's
     * childrenDefaultEnabled (not its enabled), then the activity's childrenDefaultEnabled. For
     * example, a child of a parent marked childrenDefaultEnabled=false is untracked even when its
     * activity allows children.
     */
    fun isFragmentTracked(fragment: Fragment): Boolean {
        val trackAnnotation = fragment::class.java.getAnnotation(Track::class.java)
        if (null != trackAnnotation) {
            Log.log("isTrack: ${fragment::class.java.name} has Track annotation, enabled=${trackAnnotation.enabled}")
            return trackAnnotation.enabled
        }

        var parentFragment = fragment.parentFragment
        while (parentFragment != null) {
            val parentTrackAnnotation =
                parentFragment::class.java.getAnnotation(Track::class.java)
            if (null != parentTrackAnnotation) {
                val childrenDefaultEnabled = parentTrackAnnotation.childrenDefaultEnabled
                Log.log("isTrack: ${fragment::class.java.name} parent ${parentFragment::class.java.name} has Track annotation, childrenDefaultEnabled=${childrenDefaultEnabled}")
                return childrenDefaultEnabled
            }
            parentFragment = parentFragment.parentFragment
        }

        // A fragment detached from any activity is not tracked.
        return fragment.activity?.let { isChildrenDefaultEnabled(it) } ?: false
    }
}
