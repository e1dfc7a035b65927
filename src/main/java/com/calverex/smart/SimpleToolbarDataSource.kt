/*
 * Supplies the home page toolbar's title, subtitle, family name and indicator as LiveData from the
 * home data API, along with a select view and a tinted add-menu icon. The data API and the default
 * select view are created lazily, and the view is built only when no custom view is passed.
 * attachToolbar hands this source to the toolbar service and then sets horizontal margins on the
 * select view's layout params.
 */
package com.calverex.smart

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.IToolbarDataSource
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.homepage.api.AbsHomeToolbarService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.home.adv.R
import com.calverex.smart.uispecs.component.util.DrawableUtils

/**
 * @description Simple implement of [IToolbarDataSource] will be lazy load
 */
class SimpleToolbarDataSource(
    private val context: Context,
    private val customSelectView: View?,
    private val addMenuName: String?,
) : IToolbarDataSource {

    /**
     * The cast to AbsHomeDataService throws if serviceOf returns null, so the first data call
     * fails instead of returning empty LiveData.
     */
    private val dataApiLazy = lazy {
        (serviceOf<AbsHomeDataService>() as AbsHomeDataService).getHomeDataApi()
    }

    // Default select view, used when no custom one is given
    private val selectViewLazy = lazy {
        ImageView(context).apply {
            setColorFilter(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.e))
            setImageResource(R.drawable.ics_adv_home)
        }
    }

    private val dataApi by dataApiLazy

    private val selectView by selectViewLazy

    override fun titleData(): LiveData<String> {
        return dataApi.titleData()
    }

    override fun subtitleData(): LiveData<String> {
        return dataApi.subtitleData()
    }

    /** The current home's name, as the card page's fading toolbar title shows it. */
    fun getFamilyNameData(): LiveData<String> {
        return dataApi.getFamilyName()
    }

    override fun selectView(): View {
        return customSelectView ?: selectView
    }

    override fun indicatorData(): LiveData<Boolean> {
        return dataApi.indicatorData()
    }

    override fun menuName(): String? {
        return addMenuName
    }

    override fun menuIcon(): Drawable? {
        // The drawable lookup is asserted non-null, so a missing resource throws here; the icon is
        // tinted with the same theme colour as the default select view.
        val icon = R.drawable.ics_adv_add
        return DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(context, icon)!!,
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.e)
        )
    }

    fun attachToolbar(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        toolbar: Toolbar,
    ){
        val service = serviceOf<AbsHomeToolbarService>()
        service?.initToolbar(context,lifecycleOwner,toolbar,this)

        // The cast needs the select view to already carry MarginLayoutParams; it throws if its
        // layout params are null or of another type.
        val selectView = customSelectView ?: selectView
        (selectView.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.leftMargin = getResourceDimen(com.calverex.smart.theme.R.dimen.s)
            it.rightMargin = getResourceDimen(com.calverex.smart.theme.R.dimen.p)
        }
    }
}
