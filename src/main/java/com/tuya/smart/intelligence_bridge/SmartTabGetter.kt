/*
 * Bridges the tab framework to AbsSmartViewService. Every override looks the service up by class
 * name through MicroContext and forwards to it. When the service is absent, the view and fragment
 * getters return null and the show and hide hooks do nothing.
 */
package com.tuya.smart.intelligence_bridge

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.intelligence.api.AbsSmartViewService
import com.calverex.stencil.utils.PadUtil
import com.calverex.smart.api.MicroContext
import unnamed.TabFeatureGate

class SmartTabGetter : BaseTabWidget() {
    override fun getTabFragment(): Fragment? {
        // No tab fragment is offered on pads or while TabFeatureGate is disabled.
        if (PadUtil.isPad() || !TabFeatureGate.isEnabled()) {
            return null
        }
        val service = MicroContext.getService(
            AbsSmartViewService::class.java.name
        ) as AbsSmartViewService?
        return service?.getFragment()
    }

    override fun getTabView(context: Context?): View? {
        val service = MicroContext.getService(
            AbsSmartViewService::class.java.name
        ) as AbsSmartViewService?
        return service?.getIndicatorView(context!!)
    }

    override fun onTabShow() {
        val service = MicroContext.getService(
            AbsSmartViewService::class.java.name
        ) as AbsSmartViewService?
        service?.onTabEnter(fragment)
    }

    override fun onTabHide() {
        val service = MicroContext.getService(
            AbsSmartViewService::class.java.name
        ) as AbsSmartViewService?
        service?.onTabLeave(fragment)
    }

    override fun setFragment(fragment: Fragment?) {
        // Runs first, so this.fragment already holds the new fragment when it is forwarded.
        super.setFragment(fragment)
        val services = MicroContext.getService(
            AbsSmartViewService::class.java.name
        ) as AbsSmartViewService?
        services?.updateFragment(this.fragment)
    }
}
