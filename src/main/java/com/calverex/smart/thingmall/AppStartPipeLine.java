/*
 * Startup pipeline step that tells the mall manager about a login, using the application context,
 * when the SDK reports a logged-in user whose user object is non-null.
 */
package com.calverex.smart.thingmall;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import unnamed.MallManager;
import com.calverex.smart.api.MicroContext;

public class AppStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {

        if (ThingHomeSdk.getUserInstance().isLogin() && ThingHomeSdk.getUserInstance().getUser() != null) {
            MallManager.instance.onUserLogin(MicroContext.getApplication());
        }
    }
}
