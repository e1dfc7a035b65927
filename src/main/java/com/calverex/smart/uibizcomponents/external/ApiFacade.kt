package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import kotlin.reflect.KClass

/**
 * Makes a business component's implementation: the style-aware creator gets the style number that
 * the component's config was loaded under (null when it has none); without one, the plain creator
 * makes it.
 */
class ApiFacade<T : Any> @JvmOverloads constructor(
    private val context: Context,
    private val componentName: String,
    private val api: KClass<T>,
    private val creator: (Context, AttributeSet?, Int) -> T,
    private val styledCreator: ((Context, AttributeSet?, Int, Int?) -> T)? = null
) {

    fun create(): T {
        val impl = styledCreator?.invoke(context, null, 0, TemplateUtils.getTemplateNo(context, componentName))
            ?: creator(context, null, 0)
        require(api.java.isInstance(impl)) { "$componentName: ${impl.javaClass.name} is no ${api.java.name}" }
        return impl
    }
}
