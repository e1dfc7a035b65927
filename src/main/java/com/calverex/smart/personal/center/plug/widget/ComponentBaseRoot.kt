/*
 * Base for component stubs that carry a typed delegate and a component name. The name comes from
 * the componentName styled attribute when XML sets it, otherwise from the constructor argument. No
 * style resource is passed on to ComponentStub.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.personal.center.plug.R

abstract class ComponentBaseRoot<T> @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
        componentName: String = ""
    ) :
    ComponentStub(context, attrs, defStyleAttr, 0) {

    // 组件
    var delegate: T? = null

    protected var attrComponentN: String = componentName

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ComponentBaseRoot)
        val attrName = typedArray.getString(R.styleable.ComponentBaseRoot_componentName)
        typedArray.recycle()
        attrComponentN = attrName ?: componentName
    }
}
