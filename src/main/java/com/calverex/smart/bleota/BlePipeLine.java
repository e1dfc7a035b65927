/*
 * Startup task whose run connects the BLE manager's business logging to the debug config service's
 * printLog.
 */
package com.calverex.smart.bleota;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.tuya.smart.android.ble.api.BleLogCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.stencil.debug.AbstractDebugConfigService;

/**
 * descp: BlePipeLine初始化类
 *
 */
public class BlePipeLine extends AbstractPipeLineRunnable {

    private AbstractDebugConfigService debugConfigService;

    private void initBleLog(){
        // Looked up before the early returns below, so this field is set even when no callback
        // ends up registered.
        debugConfigService = (AbstractDebugConfigService) MicroContext.getServiceManager().findServiceByName(AbstractDebugConfigService.class.getName());
        IThingBlePlugin blePlugin = PluginManager.service(IThingBlePlugin.class);
        // If the BLE plugin or its manager is missing, nothing is registered and the task ends
        // without notice.
        if (blePlugin == null) {
            return;
        }
        IThingBleManager thingBleManager = blePlugin.getThingBleManager();
        if (thingBleManager == null) {
            return;
        }
        thingBleManager.registerBusinessLog(new BleLogCallback() {
            @Override
            public void onLogPrint(String tag, String message) {
                // Checked on every log call. When there is no debug config service, the message is
                // dropped.
                if (debugConfigService != null){
                    debugConfigService.printLog(tag,message,true);
                }
            }
        });


    }

    @Override
    public void run() {
        initBleLog();
    }
}
