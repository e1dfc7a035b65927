/*
 * Reads and writes a TextView's text colour for theming. Other views read as null, and a null
 * colour leaves the view unchanged.
 */
package com.calverex.smart.scene.home.widget.theme

import android.view.View
import android.widget.TextView
import com.calverex.smart.home.theme.api.PropertyHolder

class SceneDashboardTxColorHolder : PropertyHolder<Int> {

    override fun getFromView(view: View): Int? {
        return (view as? TextView)?.currentTextColor
    }

    override fun setToView(view: View, color: Int?) {
        (view as? TextView)?.setTextColor(color ?: return)
    }
}
