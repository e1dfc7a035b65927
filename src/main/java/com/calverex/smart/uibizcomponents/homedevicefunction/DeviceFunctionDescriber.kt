/*
 * Finds the icon, status and title text views inside a given root view and returns them through
 * the describer interface. This lets a UI bean write into a row without knowing its layout.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction

import android.view.View
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homedevicefunction.api.IDeviceFunctionDescriber

class DeviceFunctionDescriber(private val rootView: View) : IDeviceFunctionDescriber {

    /**
     * Each lookup is lazy, so findViewById runs on the first getter call and not in the
     * constructor. The !! throws at that first call if the root has no view with that id.
     */
    private val iconView: com.calverex.smart.widget.ThingTextView by lazy { rootView.findViewById<com.calverex.smart.widget.ThingTextView>(R.id.a)!! }
    private val statusView: com.calverex.smart.widget.ThingTextView by lazy { rootView.findViewById<com.calverex.smart.widget.ThingTextView>(R.id.b)!! }
    private val titleView: com.calverex.smart.widget.ThingTextView by lazy { rootView.findViewById<com.calverex.smart.widget.ThingTextView>(R.id.c)!! }

    override fun getRoot(): View {
        return rootView
    }

    override fun getIcon(): com.calverex.smart.widget.ThingTextView? {
        return iconView
    }

    override fun getStatus(): com.calverex.smart.widget.ThingTextView? {
        return statusView
    }

    override fun getTitle(): com.calverex.smart.widget.ThingTextView? {
        return titleView
    }
}
