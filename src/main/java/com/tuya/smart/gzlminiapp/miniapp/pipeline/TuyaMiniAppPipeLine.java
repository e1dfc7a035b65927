/*
 * Pipeline task whose run passes the application from MicroContext to MiniAppInitializer.init.
 */
package com.tuya.smart.gzlminiapp.miniapp.pipeline;

import com.calverex.smart.api.MicroContext;
import unnamed.MiniAppInitializer;
import unnamed.PipeLineTask;

public class TuyaMiniAppPipeLine extends PipeLineTask {
    @Override
    public void run() {
        MiniAppInitializer.init(MicroContext.getApplication());
    }
}
