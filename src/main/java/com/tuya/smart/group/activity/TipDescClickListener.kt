/*
 * One shared click listener that records the click with the tracker, then shows the group tip.
 */
package com.tuya.smart.group.activity

import android.view.View

import com.calverex.android.tracker.core.ViewTrackerAgent

import unnamed.GroupTipHelper

class TipDescClickListener private constructor() : View.OnClickListener {

    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        GroupTipHelper.showTip()
    }

    companion object {
        /**
         * The constructor is private, so this is the only instance.
         */
        val instance: TipDescClickListener = TipDescClickListener()
    }
}
