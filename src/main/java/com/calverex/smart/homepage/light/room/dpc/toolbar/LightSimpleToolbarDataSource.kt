/*
 * Supplies the light room's toolbar with its title, subtitle, indicator state, select view and
 * tinted menu icon, all fetched through the home data service. The three LiveData values are read
 * from that service on every access, and the service is looked up once. bindToolbar hands this
 * object to the toolbar service, then sets the select view's side margins.
 */
package com.calverex.smart.homepage.light.room.dpc.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.IToolbarDataSource
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.homepage.api.AbsHomeToolbarService
import com.calverex.smart.homepage.api.IHomeDataApi
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.uispecs.component.util.DrawableUtils

internal class LightSimpleToolbarDataSource(
    private val context: Context,
    val customSelectView: View? = null,
    val addMenuName: String? = null,
) : IToolbarDataSource {

    /**
     * Resolved on first use only; the `!!` throws if AbsHomeDataService is not registered.
     */
    private val dataApi: IHomeDataApi by lazy { getService(AbsHomeDataService::class)!!.getHomeDataApi() }

    /**
     * Each read asks dataApi again rather than caching the LiveData.
     */
    val title: LiveData<String> get() = dataApi.titleData()
    val subtitle: LiveData<String> get() = dataApi.subtitleData()
    val enableState: LiveData<Boolean> get() = dataApi.indicatorData()

    fun bindToolbar(lifecycleOwner: LifecycleOwner, context: Context, view: View) {
        getService(AbsHomeToolbarService::class)?.initToolbar(
            context, lifecycleOwner,
            view.findViewById<Toolbar>(com.calverex.smart.home.ui.light.R.id.toolbar_top_view), this
        )
        // customSelectView must be set and carry MarginLayoutParams here, otherwise the cast
        // throws.
        val params = customSelectView?.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = getResourceDimen(com.calverex.smart.theme.R.dimen.s)
        params.rightMargin = getResourceDimen(com.calverex.smart.theme.R.dimen.p)
    }

    /**
     * Each read loads and tints a fresh drawable with the theme color.
     */
    val toolbarIcon: Drawable?
        get() = ContextCompat.getDrawable(context, R.drawable.d)!!.let {
            DrawableUtils.tintDrawable(it, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.e))
        }

    override fun titleData(): LiveData<String> = title

    override fun subtitleData(): LiveData<String> = subtitle

    /**
     * Throws if the source was built without a customSelectView.
     */
    override fun selectView(): View = customSelectView!!

    override fun indicatorData(): LiveData<Boolean> = enableState

    override fun menuName(): String? = addMenuName

    override fun menuIcon(): Drawable? = toolbarIcon
}
