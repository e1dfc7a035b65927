/*
 * Runs at startup and, only in the main process, starts the health device service and registers a
 * login-event callback that stops the service on logout.
 */
package com.calverex.smart.health;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;

public class HealthDataCenterPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {

        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            HealthDeviceManager.getInstance().startService();
            ((AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName())).registerLoginEventCallback(new AbsLoginEventService.LoginEventCallback() {
                @Override
                public void onLogin() {
                }

                // Login does nothing in this callback, so a service stopped on logout is not
                // restarted here on a later login.
                @Override
                public void onLogout() {
                    L.i("health_data_center", "HealthDataCenterPipeLine" + " " + "onLogout");
                    HealthDeviceManager.getInstance().stopService();
                }
            });
        }
    }
}
