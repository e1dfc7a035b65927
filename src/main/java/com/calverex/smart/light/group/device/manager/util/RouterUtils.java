/*
 * Reads a guide URL from the global secure preferences and, when one is stored, routes to it
 * through the "thingweb" target, passing the URL in a bundle under the key "Uri".
 */
package com.calverex.smart.light.group.device.manager.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;

public class RouterUtils {
    public static void openGroupGuide() {
        String url = ThingSecurityPreferenceGlobalUtil.getString("group_guide_url");
        // With no stored URL, no navigation happens and no error is reported.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.b(), "thingweb", bundle));
    }
}
