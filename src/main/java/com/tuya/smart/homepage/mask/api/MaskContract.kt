package com.tuya.smart.homepage.mask.api

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.calverex.smart.homepage.mask.GuideView

import com.calverex.smart.homepage.mask.Priority

/**
 * Presenter and view pair for showing a guide mask layer (the older home page's form).
 */
interface MaskContract {
    interface Presenter : BasePresenter {
        fun showGuide()
    }

    interface View<T : Presenter> : BaseView<T> {
        fun onGuideClicked(clickedView: android.view.View)
        /**
         * Maps each guide to the priority it is shown in.
         */
        fun getGuideMaskMap(): Map<GuideView.GuideItem, Priority>

        /**
         * These are nullable because the view may not be attached.
         */
        fun context(): Context?
        fun activity(): Activity?
        fun getFragment(): Fragment?
    }
}
