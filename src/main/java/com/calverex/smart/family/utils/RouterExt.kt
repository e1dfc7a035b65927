/*
 * Routes a family to its home detail mini-app page, which is also what openFamilySetting opens.
 */
package com.calverex.smart.family.utils

import android.content.Context
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.bean.FamilyBean

fun openHomeDetail(context: Context, familyBean: FamilyBean, requestCode: Int) {
    // The request code lets the caller receive a result; the URL fixes canSwitchHome=false and
    // passes the family's homeId.
    UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp", null, requestCode)
        .putString("url", "godzilla://YOUR_MINI_APP_ID/pages/homeDetail/index?canSwitchHome=false&homeId=${familyBean.homeId}"))
}

/** The family's settings, on the energy layout: its home detail page. */
fun openFamilySetting(context: Context, familyBean: FamilyBean, requestCode: Int) {
    openHomeDetail(context, familyBean, requestCode)
}
