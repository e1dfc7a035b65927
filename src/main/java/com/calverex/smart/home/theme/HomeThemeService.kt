package com.calverex.smart.home.theme

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.appshell.config.TabConfig
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyHolder
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.home.theme.api.getSkinDirectory
import com.calverex.smart.home.theme.api.getSuffix
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.home.theme.api.isHomeThemeEnabled
import com.calverex.smart.home.theme.api.parseCustomTheme
import com.calverex.smart.home.theme.api.parseNgSkinTheme
import com.calverex.smart.home.theme.api.shouldInterceptSkinConfig
import com.calverex.smart.home.theme.api.themeDebug
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The home screen's theme (registered for AbsHomeThemeService): the pack's skin (`skin_theme`) or,
 * when it gives none, the tabs' own background drawables (parseCustomTheme), once the home page has
 * parsed its tabs. A tab's page (its name, or the page key that its list views are themed under)
 * shows the theme's background image for that tab, the tab bar the theme's tab image at its alpha;
 * each caller's transformer adapts the value first. Every themed view is kept (weakly) and themed
 * again when the theme changes, until the home page goes.
 */
class HomeThemeService : AbsHomeThemeService() {

    private var theme: HomeTheme? = null
    private var tabs: List<TabConfig> = emptyList()
    private var activityRef: WeakReference<FragmentActivity>? = null

    /** The themed views (with the key each is themed under) and status bars, each with its apply. */
    private val bound = mutableListOf<Triple<WeakReference<View>, String, (View) -> Unit>>()
    private val bars = mutableMapOf<String, () -> Int?>()

    /** Each view's own values by key, read when it is first themed (a rebound view keeps them). */
    private val originals = WeakHashMap<View, MutableMap<String, Any?>>()

    override val appConfigTab: MutableList<String>?
        get() = tabs.mapNotNull { it.name }.toMutableList().takeIf { it.isNotEmpty() }

    private val context: Context get() = MicroContext.getApplication()

    private val style: Int get() = theme?.style ?: 0

    private fun enabledTheme(): HomeTheme? = theme?.takeIf { it.startTime.isHomeThemeEnabled(it.endTime) }

    override fun queryBackground(name: String): String? = queryBackground(name, isDarkMode())

    /** The background image of the tab named so (or whose page key it is), null when the theme has none. */
    override fun queryBackground(name: String, isDark: Boolean): String? {
        val theme = enabledTheme() ?: return null
        val index = tabs.indexOfFirst { it.name == (PAGE_TABS[name] ?: name) }.takeIf { it >= 0 } ?: return null
        val images = (if (isDark) theme.darkBackgroundImages else null)?.takeIf { it.isNotEmpty() }
            ?: theme.backgroundImages
        return images?.getOrNull(index)?.takeIf { it.isNotEmpty() }
    }

    override fun initSystemBarColor(name: String, color: Int) {
        initSystemBarColor(name, object : PropertyTransformer<Int> {
            override fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: Int?): Int? = data ?: color
        })
    }

    /**
     * The status bar of the page whose tab ends the key: transparent over the tab's background image,
     * as the transformer gives it otherwise.
     */
    override fun initSystemBarColor(name: String, transformer: PropertyTransformer<Int>) {
        bars[name] = {
            val tab = tabs.firstOrNull { it.name != null && name.endsWith(it.name) }?.name
            val themed = tab?.let { queryBackground(it) }?.let { Color.TRANSPARENT }
            transformer.transform(theme, style, isDarkMode(), themed)
        }
        applyBar(name)
    }

    private fun applyBar(name: String) {
        val color = bars[name]?.invoke() ?: return
        activityRef?.get()?.window?.statusBarColor = color
    }

    override fun applyTheme(view: View, name: String) {
        applyTheme(view, name, EmptyTransformer())
    }

    /** The view's background: the theme's image for the key, else the view's own, through the transformer. */
    override fun applyTheme(view: View, name: String, transformer: DrawableTransformer) {
        val own = original(view, "background:$name") { view.background }
        bind(view, name) {
            it.background = transformer.transform(theme, style, isDarkMode(), themedBackground(it.context, name) ?: own)
        }
    }

    override fun <T> applyTheme(
        view: View,
        name: String,
        holder: PropertyHolder<T>,
        transformer: PropertyTransformer<T>,
    ) {
        val original = original(view, name) { holder.getFromView(view) }
        bind(view, name) { holder.setToView(it, transformer.transform(theme, style, isDarkMode(), original)) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> original(view: View, key: String, read: () -> T?): T? {
        val values = originals.getOrPut(view) { mutableMapOf() }
        if (!values.containsKey(key)) values[key] = read()
        return values[key] as T?
    }

    private fun bind(view: View, name: String, apply: (View) -> Unit) {
        bound.removeAll { it.first.get() == null || (it.first.get() === view && it.second == name) }
        bound.add(Triple(WeakReference(view), name, apply))
        apply(view)
    }

    private fun themedBackground(context: Context, name: String): Drawable? {
        val theme = enabledTheme() ?: return null
        if (name == "home_tab_bar") {
            return theme.tabBackgroundImage?.let { loadImage(context, it) }
                ?.apply { alpha = (theme.tabAlpha * 0xFF).toInt() }
        }
        return queryBackground(name)?.let { loadImage(context, it) }
    }

    private fun loadImage(context: Context, image: String): Drawable? = try {
        when {
            image.startsWith("android.resource://") ->
                Uri.parse(image).lastPathSegment?.toIntOrNull()?.let { ContextCompat.getDrawable(context, it) }
            image.startsWith("http://") || image.startsWith("https://") ->
                getFileByUrl(image)?.let { decode(context, it) }
            else -> decode(context, File(image))
        }?.mutate()
    } catch (e: Exception) {
        themeDebug("no image $image: $e")
        null
    }

    private fun decode(context: Context, file: File): Drawable? =
        FileInputStream(file).use { BitmapFactory.decodeStream(it) }?.let { BitmapDrawable(context.resources, it) }

    override fun apply(theme: HomeTheme?) {
        themeDebug("apply theme: ${theme != null}")
        this.theme = theme
        onThemeColorApplied()
    }

    /** Themes every kept view and status bar again, as the current theme gives them. */
    override fun onThemeColorApplied() {
        bound.removeAll { it.first.get() == null }
        bound.toList().forEach { (ref, _, apply) -> ref.get()?.let(apply) }
        bars.keys.toList().forEach { applyBar(it) }
    }

    /** Reads the pack's skin (unless the old container keeps its own); gives it as JSON, null when none. */
    override fun pipelineCreated(needThemeConfig: Boolean): String? {
        if (!needThemeConfig || shouldInterceptSkinConfig()) return null
        val skin = parseNgSkinTheme(context.resources)?.takeIf { it.startTime.isHomeThemeEnabled(it.endTime) }
            ?: return null
        theme = skin
        return JSON.toJSONString(skin)
    }

    override fun saveState(bundle: Bundle) {
        theme?.let { bundle.putString(STATE_THEME, JSON.toJSONString(it)) }
    }

    override fun restoreState(bundle: Bundle) {
        bundle.getString(STATE_THEME)?.let { theme = JSON.parseObject(it, HomeTheme::class.java) }
    }

    override fun onHomeCreated(activity: FragmentActivity, rootView: View) {
        activityRef = WeakReference(activity)
    }

    /** The home page went: its views and bars are themed no more. */
    override fun onDestroy(owner: LifecycleOwner) {
        bound.clear()
        bars.clear()
        originals.clear()
        activityRef = null
    }

    /** The cached skin image of a url (under the skin directory), null when it isn't there. */
    override fun getFileByUrl(url: String): File? {
        val name = Integer.toHexString(url.hashCode()) + (url.substringBefore('?').getSuffix()?.let { ".$it" } ?: "")
        return File(getSkinDirectory(), name).takeIf { it.isFile }
    }

    /** The home page's tabs are known: the theme is the pack's skin, else the tabs' own backgrounds. */
    override fun onTabParseComplete(tabConfigs: List<TabConfig>, defaultSelect: String) {
        tabs = tabConfigs.toList()
        if (theme == null && pipelineCreated(true) == null) {
            theme = context.parseCustomTheme(tabs)
        }
        onThemeColorApplied()
    }

    private companion object {
        const val STATE_THEME = "home_theme"

        /** The page keys that tabs' pages theme their list views under, by the tab they stand in. */
        val PAGE_TABS = mapOf(
            "home_device_list" to "thing_device",
            "home_smart_list" to "thing_smart_tab",
            "home_room" to "thing_diy_room",
        )
    }
}
