/*
 * Opens a home's add-member page by routing to the familyAction target with a Bundle that carries
 * the home id and the add_member action.
 */
package com.calverex.smart.sharedevice.business;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

public class ShareActionBusiness {

    public void openAddMemberPage(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        bundle.putString("action", "add_member");
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "familyAction", bundle));
    }
}
