package com.calverex.smart.homepage.mask.api

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.calverex.smart.homepage.mask.GuideView

import unnamed.GuideMaskLayer
import com.calverex.smart.homepage.mask.Priority
/**
 * Presenter and view pair for showing a guide mask layer.
 */
interface MaskContract {
    interface Presenter : BasePresenter {
        fun showGuide()
    }

    interface View<T : Presenter> : BaseView<T> {
        fun showGuideMaskLayer(guideMaskLayer: GuideMaskLayer)
        fun onGuideClicked(clickedView: android.view.View)
        /**
         * Maps each guide key to the guide type shown for it.
         */
        fun getGuideMaskMap(): Map<GuideView.GuideKey, Priority>

        /**
         * These are nullable because the view may not be attached.
         */
        fun context(): Context?
        fun activity(): Activity?
        fun getFragment(): Fragment?
    }
}
