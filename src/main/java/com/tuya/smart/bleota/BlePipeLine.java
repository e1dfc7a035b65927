/*
 * A startup pipeline step that forwards BLE business log lines to the debug configuration service.
 * run looks up the debug service, gets the BLE manager through the BLE plugin, and registers a
 * callback that prints each tag and message through the service.
 */
package com.tuya.smart.bleota;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.tuya.smart.android.ble.api.BleLogCallback;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.stencil.debug.AbstractDebugConfigService;
import com.calverex.smart.api.service.MicroServiceManager;

public class BlePipeLine extends AbstractPipeLineRunnable {

    public AbstractDebugConfigService debugConfigService;

    public final void initDebugConfig() {
        // Looked up before the plugin checks, so this field is set even when callback registration
        // is skipped.
        debugConfigService = (AbstractDebugConfigService) MicroServiceManager.getInstance().getService(AbstractDebugConfigService.class.getName());
        IThingBlePlugin tuyaBlePlugin = PluginManager.service(IThingBlePlugin.class);
        // Without the plugin or its manager, no log callback is registered and BLE logs are not
        // forwarded.
        if (tuyaBlePlugin == null) {
            return;
        }
        IThingBleManager tuyaBleManager = tuyaBlePlugin.getTuyaBleManager();
        if (tuyaBleManager == null) {
            return;
        }
        tuyaBleManager.registerBusinessLog(new BleLogCallback() {
            @Override
            public void onLogPrint(String tag, String msg) {
                // The callback reads the field on each call, so a null service simply drops the
                // message.
                if (debugConfigService != null) {
                    debugConfigService.printLog(tag, msg, true);
                }
            }
        });
    }

    @Override
    public void run() {
        initDebugConfig();
    }
}
