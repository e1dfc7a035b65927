package com.calverex.smart.scene.business.interfaces

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi

/** Exposure tracking of one scene list: what its items showed, reported through the exposure service. */
interface SceneListViewExposureApi {

    /** The list's current reporter, or null before onResume or after finish. */
    fun getItemViewReporter(): ItemViewReporterApi?

    /** A new id for one report run. */
    fun generateRtId(length: Int): String

    /** Starts tracking the list shown at tabPos. */
    fun onResume(tabPos: Int?, recyclerView: RecyclerView, source: String?)

    /** Stops tracking and drops the reporter. */
    fun finish()
}
