/*
 * Family-adding menu entry that opens a fixed mini-app URL when clicked. Unlike the group and
 * scene entries, it runs no role check.
 */
package com.calverex.smart.homepage.light.home

import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.utils.ActivityStackUtil

class MenuAddSmbFamilyHubItem : MenuHubItem(
    true,
    R.drawable.light_home_ic_add_smb_family,
    R.string.light_smb_home_add,
    "home_go_to_add_smb_family"
) {

    override fun getClickListener(): View.OnClickListener {
        return View.OnClickListener { onAddSmbFamilyClick(it) }
    }

    // The hub's popover runs the click with no view (PopItemClickListener).
    private fun onAddSmbFamilyClick(view: View?) {
        // Uses the top activity when one exists, else the application context. The view argument
        // is never read.
        val context = ActivityStackUtil.getTopActivity() ?: MicroContext.getApplication()
        UrlRouter.openUrl(
            context,
            "FenriRa://miniApp?uniqueCode=entry40zasrmqxsa5a"
        )
    }
}
