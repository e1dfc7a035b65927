/*
 * Shows a card with a title, a tag image, content text and an icon, implementing
 * IThingComfortableSpaceEmpty. The child views are not found by id: the theme config call in init
 * fills the @SubComponent fields. Every setter reaches them through safe calls, so writes to an
 * unbound view are silently dropped.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingComfortableSpaceEmpty @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingComfortableSpaceEmpty {

    /**
     * These fields must stay declared above the init block: Kotlin runs initializers in
     * declaration order, so a later = null would wipe out what applyTheme bound.
     */
    @SubComponent(key = "A")
    internal var titleView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var newTagView: ThingSimpleDraweeView? = null

    @SubComponent(key = "C")
    internal var contentView: ThingTextView? = null

    @SubComponent(key = "D")
    internal var iconView: ThingSimpleDraweeView? = null

    override var view: View? = this

    /**
     * The string is kept in the backing field and pushed to iconView; reads return the stored
     * value even when no view was bound to show it.
     */
    var icon: String? = null
        set(value) {
            field = value
            iconView?.setImageURI(value)
        }

    /**
     * No backing field: reads come from titleView, so without a bound view a set is lost and get
     * returns null.
     */
    override var title: CharSequence?
        get() = titleView?.text
        set(value) {
            titleView?.text = value
        }

    override var content: CharSequence?
        get() = contentView?.text
        set(value) {
            contentView?.text = value
        }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    override fun setNewTagVisible(show: Boolean) {
        newTagView?.visibility = if (show) VISIBLE else GONE
    }

    init {
        // 绑定 @SubComponent 标注的子视图
        ThingUiBizThemeConfig.applyTheme(this)

        // Runs after applyTheme, so newTagView is already bound; the tag starts hidden until
        // setNewTagVisible(true).
        newTagView?.setActualImageResource(R.drawable.a)
        newTagView?.visibility = GONE
    }

    companion object {
        const val COMPONENT_NAME = "weatherEmpty"
    }
}
