package com.calverex.smart.uibizcomponents.scenesTab

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The scene tab strip ("sceneSceneTab"): a tab for each page of the pager it follows, and a more
 * icon beside them.
 */
interface IThingSceneScenesTab {

    fun setViewPager(viewpager: ViewPager)

    fun obtainMoreIcon(): View

    /** Makes the tabs again from the pager's page titles, e.g. after its pages changed. */
    fun updateIndicator()
}
