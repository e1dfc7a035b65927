/*
 * A startup pipeline step that starts APM statistics for the application only when the app config
 * enables APM; otherwise run() does nothing.
 */
package com.calverex.smart.stat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.apm.sdk.ApmClient;

/**
 * 数据统计流程
 */
public class StatPipeLine extends AbstractPipeLineRunnable {
    private void initApm() {
        if (MicroContext.getAppConfig().isApmEnabled()) {
            ApmClient.initStatistics(MicroContext.getApplication());
        }
    }

    @Override
    public void run() {
        initApm();
    }
}
