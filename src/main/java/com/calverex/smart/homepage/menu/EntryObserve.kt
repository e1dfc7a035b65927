/*
 * Maps each Boolean it observes onto the view's visibility and, on each true value, asks the item
 * for a guide parameter and queues a guide pop view with the pop view service.
 */
package com.calverex.smart.homepage.menu

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.home.GuidePopView
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem

/**
 * Shows or hides a menu entry view and, once it is visible, queues the item's guide pop view.
 */
internal class EntryObserve(private val view : View, private val item : IVisibleMenuItem, private val lifecycleOwner: LifecycleOwner) : Observer<Boolean> {

    fun applyVisibility(visible : Boolean) {
        // GONE rather than INVISIBLE, so a hidden entry takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // A null parameter returns early: the view still shows, but no guide is queued.
            val param = item.createGuideParam(view) ?: return
           val service = serviceOf<AbsPopViewService>()
           service?.addPopView(GuidePopView(param))
        }
    }
    override fun onChanged(value: Boolean) {
        applyVisibility(value)
    }
}
