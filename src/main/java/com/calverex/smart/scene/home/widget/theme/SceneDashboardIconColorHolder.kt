/*
 * Reads and writes the drawable of a ThingSimpleDraweeView for theme code. Any other view type
 * reads as null and is ignored on write.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.drawable.Drawable
import android.view.View
import com.calverex.smart.home.theme.api.PropertyHolder
import com.calverex.smart.widget.ThingSimpleDraweeView

class SceneDashboardIconColorHolder : PropertyHolder<Drawable> {

    override fun getFromView(view: View): Drawable? {
        return (view as? ThingSimpleDraweeView)?.drawable
    }

    override fun setToView(view: View, drawable: Drawable?) {
        (view as? ThingSimpleDraweeView)?.setImageDrawable(drawable)
    }
}
