/*
 * Makes the footer's edit_home view open home editing with -1, -1, the same call the empty page
 * makes. It also exposes the footer to theming under the tag "footer", and the card cannot be
 * deleted.
 */
package com.calverex.smart.home.adv.card

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.ui.ICardActionController

class HomeFooterController(
    controller: ICardActionController,
    editMode: Boolean,
) : BaseViewController(100, R.layout.home_adv_card_footer, controller, editMode) {
    override fun canDelete(): Boolean = false

    override fun onViewCreated(view: View) {
        val moreActionView = view.findViewById<View>(R.id.edit_home)
        moreActionView!!.setOnClickListener {
            controller.editHome(-1, -1)
        }
    }

    override fun provideThemeTag(): String {
        return "footer"
    }

    override fun provideThemeView(view: View): View? {
        // 容器内第一个元素才是我们所需要的
        val container = view as ViewGroup
        return container.getChildAt(0)
    }
}
