/*
 * Microservice contract with one method that sets up a home Toolbar, given a context, a lifecycle
 * owner and an IToolbarDataSource.
 */
package com.calverex.smart.homepage.api

import android.content.Context
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homepage.IToolbarDataSource

abstract class AbsHomeToolbarService : MicroService() {

    abstract fun initToolbar(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        toolbar: Toolbar,
        dataSource: IToolbarDataSource
    )
}
