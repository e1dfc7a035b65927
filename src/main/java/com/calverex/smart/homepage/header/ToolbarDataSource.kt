/*
 * Supplies the home toolbar's content by adapting the home data service's API to
 * IToolbarDataSource. ToolbarProvider2 registers it as a lifecycle observer and passes its adapter
 * to the toolbar service.
 */
package com.calverex.smart.homepage.header

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.IToolbarDataSource
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.homepage.api.IHomeDataApi
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

class ToolbarDataSource : SimpleLifecycleWrapper() {

    /**
     * The service is looked up on the first access of dataApi. If no service is registered, every
     * data method returns null.
     */
    private val dataApiLazy = lazy { serviceOf<AbsHomeDataService>()?.homeDataApi }

    private val dataApi: IHomeDataApi? by dataApiLazy

    /**
     * Each call builds a new adapter. Title, subtitle and flag are read through dataApi at call
     * time, while the icon is fixed by name and no custom view or drawable is given.
     */
    fun toolbarSource() = object : IToolbarDataSource {

        override fun titleData() = dataApi?.homeTitleData()

        override fun subtitleData() = dataApi?.homeSubtitleData()

        override fun customView(): View? = null

        override fun flagData() = dataApi?.homeFlagData()

        override fun iconName() = "homepage_add"

        override fun iconDrawable(): Drawable? = null

    }

}
