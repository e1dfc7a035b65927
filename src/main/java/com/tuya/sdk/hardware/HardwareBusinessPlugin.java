/*
 * Plugin holder that registers one shared hardware plugin object under the ITuyaHardwarePlugin
 * service key during configure. At application start it copies the SDK-wide service notification
 * and its id into TransferServiceNotification, so hardware code can read them from there later.
 * The dependency and execute steps do nothing.
 */
package com.tuya.sdk.hardware;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.hardware.config.TransferServiceNotification;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.calverex.smart.sdk.constant.ServiceNotification;

public class HardwareBusinessPlugin extends PluginManager.HolderPlugin {
    private static final TuyaHardwareBusinessPlugin mPlugin = new TuyaHardwareBusinessPlugin();
    @Override
    public void configure() {
        AppMethodBeat.i(33134);
        registerService(ITuyaHardwarePlugin.class, mPlugin);
        AppMethodBeat.o(33134);
    }

    @Override
    public void dependency() {
    }

    @Override
    public void execute() {

    }

    @Override
    public void initApplication(Application application) {
        AppMethodBeat.i(33135);
        TransferServiceNotification.getInstance().setNotification(ServiceNotification.getInstance().getNotificationId(), ServiceNotification.getInstance().getNotification());
        AppMethodBeat.o(33135);
    }
}
