/*
 * Declares the abstract theme service for the home screen as a MicroService subclass: lookup of
 * background images, system bar colors, applying a theme to views, saving and restoring state, and
 * lifecycle and tab-parse callbacks. All members are abstract, so every behavior comes from
 * subclasses.
 */
package com.calverex.smart.home.theme.api

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.appshell.config.TabConfig
import java.io.File

abstract class AbsHomeThemeService : MicroService() {

    abstract val appConfigTab: MutableList<String>?

    abstract fun queryBackground(name: String): String?

    abstract fun queryBackground(name: String, isDark: Boolean): String?

    abstract fun initSystemBarColor(name: String, color: Int)

    abstract fun initSystemBarColor(
        name: String,
        transformer: PropertyTransformer<Int>
    )

    abstract fun applyTheme(
        view: View,
        name: String
    )

    abstract fun applyTheme(
        view: View,
        name: String,
        transformer: DrawableTransformer
    )

    /**
     * The generic overload ties the holder and the transformer to one property type T, so both
     * must agree at the call site.
     */
    abstract fun <T> applyTheme(
        view: View,
        name: String,
        holder: PropertyHolder<T>,
        transformer: PropertyTransformer<T>,
    )

    /**
     * Takes a nullable theme, so implementations must accept null as input.
     */
    abstract fun apply(theme: HomeTheme?)

    abstract fun onThemeColorApplied()

    /**
     * The return value is nullable, so callers must handle a missing result.
     */
    abstract fun pipelineCreated(needThemeConfig: Boolean): String?

    abstract fun saveState(bundle: Bundle)

    abstract fun restoreState(bundle: Bundle)

    abstract fun onHomeCreated(activity: FragmentActivity, rootView: View)

    abstract fun onDestroy(owner: LifecycleOwner)

    abstract fun getFileByUrl(url: String): File?

    abstract fun onTabParseComplete(tabConfigs: List<TabConfig>, defaultSelect: String)
}
