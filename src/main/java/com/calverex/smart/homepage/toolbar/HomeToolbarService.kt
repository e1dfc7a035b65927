package com.calverex.smart.homepage.toolbar

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.homepage.IToolbarDataSource
import com.calverex.smart.homepage.api.AbsHomeToolbarService
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.item.AddMenuItem
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The home pages' toolbar: the data source's select view (the home's name, which its page fills
 * from titleData) at the start, the subtitle, and the home menu's icons with the data source's add
 * menu. While the indicator is on (the user may switch or manage homes) a tap on the select view
 * opens the family list.
 */
@ThingService
class HomeToolbarService : AbsHomeToolbarService() {

    override fun initToolbar(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        toolbar: Toolbar,
        dataSource: IToolbarDataSource
    ) {
        val selectView = dataSource.selectView()
        (selectView.parent as? ViewGroup)?.removeView(selectView)
        val params = selectView.layoutParams as? Toolbar.LayoutParams
            ?: Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        toolbar.addView(selectView, params)
        selectView.setOnClickListener { view ->
            val activity = context.resolveActivity()
            if (dataSource.indicatorData().value == true && activity != null) {
                serviceOf<AbsFamilyListService>()?.show(activity, view)
            }
        }
        dataSource.subtitleData().observe(lifecycleOwner) { toolbar.subtitle = it?.ifEmpty { null } }

        serviceOf<AbsHomeMenuService>()?.let { menu ->
            // The menu shows the items of this toolbar's name (IToolbarVisibleMenuItem) and those of no toolbar.
            toolbar.tag = dataSource.menuName()
            menu.addMenuItem(AddMenuItem(dataSource.menuIcon(), dataSource.menuName()))
            menu.attachToToolbar(context, lifecycleOwner, toolbar)
        }
    }
}
