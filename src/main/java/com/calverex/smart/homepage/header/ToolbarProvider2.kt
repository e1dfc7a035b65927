/*
 * Provides the home page toolbar inside a container. On attach, the provider adds its lazily
 * created ToolbarDataSource as an observer of its lifecycle. Once the layout is inflated, the
 * toolbar view is given to the second-pull animation manager, themed under the "toolbar" key and
 * then initialised by the toolbar service with the data source's adapter. The same data source
 * instance backs both provideDataSource and that toolbar setup.
 */
package com.calverex.smart.homepage.header

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.dpc.provider.extension.SimpleProvider
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer
import com.calverex.smart.homepage.HomeSecondPullAnimationManager
import com.calverex.smart.homepage.R
import com.calverex.smart.homepage.api.AbsHomeToolbarService

class ToolbarProvider2 : SimpleProvider<ToolbarDataSource>() {

    private val dataSourceLazy = lazy { ToolbarDataSource() }

    private val dataSource by dataSourceLazy

    /**
     * Set only in viewInflated, so reading it before inflation throws.
     */
    private lateinit var toolbar: Toolbar

    override fun attach(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.attach(context, iContainer, extParam)
        // Reading dataSource here creates it, so provideDataSource and viewInflated later reuse
        // this same observed instance.
        lifecycle.addObserver(dataSource)
    }

    override fun provideDataSource() = dataSource

    override fun layoutId() = R.layout.homepage_toolbar

    override fun viewInflated(view: View) {
        toolbar = view.findViewById(R.id.toolbar_top_view)!!
        HomeSecondPullAnimationManager.attachToolbar(toolbar)
        serviceOf<AbsHomeThemeService>()?.applyTheme(toolbar, "toolbar", EmptyTransformer())

        // Toolbar initialisation happens only when a toolbar service is registered, and
        // getContext() is asserted non-null at that point.
        serviceOf<AbsHomeToolbarService>()?.let {
            val context = getContext()!!
            it.initToolbar(context, this, toolbar, dataSource.toolbarSource())
        }
    }
}
