/*
 * Runs as a startup pipeline step that sets up offline logging once the launcher agent reports it
 * is initialized, and ties the log to the current user when a session already exists at launch.
 */
package com.tuya.smart.offlinelog;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.offlinelog.OfflineLog;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class AppStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        AppMethodBeat.i(69915);
        // 初始化离线日志
        initOfflineLogIfLoggedIn();
        AppMethodBeat.o(69915);

    }

    private void initOfflineLogIfLoggedIn() {
        AppMethodBeat.i(69916);
        if (LauncherApplicationAgent.getInstance().isInitialized()) {
            OfflineLog.init(MicroContext.getApplication(), FenriRaNetWork.mAppId);
            // Login is reported only when the SDK says a user is logged in and also returns a user
            // object; otherwise the log stays initialized without a user.
            if (ThingHomeSdk.getUserInstance().isLogin() && ThingHomeSdk.getUserInstance().getUser() != null) {
                OfflineLog.login(MicroContext.getApplication().getApplicationContext());
            }
        }
        AppMethodBeat.o(69916);
    }
}
