package com.calverex.smart.uibizcomponents

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.utils.ThingColorUtils

/**
 * Styles a business component's sub views (its fields marked [SubComponent]) from the themeIds
 * section of the component's config, keyed by the same letters: "color" (text colour), "font"
 * (a size such as "T4" or "IC3", with "-S" for bold), "numberOfLines", "textAlign" (0 start,
 * 1 centre, 2 end) and "textBgColor" (background). A component without a config is left as is.
 */
object ThingUiBizThemeConfig {

    @JvmStatic
    fun applyTheme(view: View) {
        val name = (view as? IUiBizBase)?.componentName ?: return
        val themeIds = UIConfigUtil.getComponentsConfig(name)?.themeIds ?: return
        for (field in view.javaClass.declaredFields) {
            val key = field.getAnnotation(SubComponent::class.java)?.key ?: continue
            val theme = themeIds.getJSONObject(key) ?: continue
            field.isAccessible = true
            (field.get(view) as? View)?.let { style(it, theme) }
        }
    }

    /** [applyTheme] under the name the third-party entry calls. */
    @JvmStatic
    fun bind(view: View) = applyTheme(view)

    private fun style(view: View, theme: JSONObject) {
        theme.getString("textBgColor")?.let { view.setBackgroundColor(ThingColorUtils.parseColor(it)) }
        if (view !is TextView) {
            return
        }
        theme.getString("color")?.let { view.setTextColor(ThingColorUtils.parseColor(it)) }
        theme.getString("font")?.split('-')?.let { parts ->
            DimenType.of(parts[0])?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.dp) }
            view.setTypeface(view.typeface, if (parts.getOrNull(1) == "S") Typeface.BOLD else Typeface.NORMAL)
        }
        theme.getInteger("numberOfLines")?.takeIf { it > 0 }?.let { view.maxLines = it }
        when (theme.getInteger("textAlign")) {
            0 -> view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            1 -> view.gravity = Gravity.CENTER
            2 -> view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
    }
}
