/*
 * Start-up task that sets up performance monitoring on Android KitKat (API 19) and later, and does
 * nothing on older releases. It first registers a reporter that sends each issue to the offline
 * log service. It then builds an ApmMonitor with a context plugin and a trace plugin, initialises
 * it and starts all plugins. Because the reporter is registered first, it is already in place
 * before any plugin starts.
 */
package com.tuya.smart.apm;

import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.matrix.util.MatrixLog;
import com.tuya.offlinelog.api.LogType;
import com.tuya.offlinelog.api.OfflineLogService;
import com.tuya.smart.apm.api.IIssueReporter;
import com.tuya.smart.apm.api.IssueReporterProvider;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import unnamed.ApmDynamicConfig;
import unnamed.ApmMonitor;
import unnamed.ApmTraceConfig;
import unnamed.ApmTracePlugin;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.ContextPlugin;

public class AppStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        AppMethodBeat.i(69962);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setupApmPipeline();
        }
        AppMethodBeat.o(69962);

    }

    private void setupApmPipeline() {
        AppMethodBeat.i(69963);
        ApmMonitor.setLogImp((MatrixLog.MatrixLogImp) null);
        IssueReporterProvider.get().addReporter(new IIssueReporter() {
            @Override
            public void reportIssue(@NotNull JSONObject issueJson) {
                AppMethodBeat.i(69961);
                // The service is looked up for each issue rather than once; if none is registered,
                // the issue is dropped without logging.
                OfflineLogService offlineLogService = (OfflineLogService) MicroContext.getInstance().findServiceByName(OfflineLogService.class.getName());
                if(offlineLogService != null){
                    // Issues are logged under the Apm log type with the version string 1.0.
                    offlineLogService.log(LogType.Apm, "1.0", issueJson);
                }
                AppMethodBeat.o(69961);
            }
        });
        ApmMonitor.Builder builder = new ApmMonitor.Builder(MicroContext.getApplication());
        ContextPlugin contextPlugin = new ContextPlugin(MicroContext.getApplication().getApplicationContext());
        builder.addPlugin(contextPlugin);
        // This dynamic config object goes into the trace config built below.
        ApmDynamicConfig dynamicConfig = new ApmDynamicConfig();
        builder.addPlugin(buildTraceConfig(dynamicConfig));
        ApmMonitor.init(builder.build());

        ApmMonitor.get().startAllPlugins();
        AppMethodBeat.o(69963);
    }

    private ApmTracePlugin buildTraceConfig(ApmDynamicConfig traceConfig) {
        AppMethodBeat.i(69964);
        // Turns on FPS, slow-method, ANR and startup tracing, with the debug and dev-environment
        // switches off. The named splash activity is passed to the startup tracing setup.
        ApmTracePlugin tracePlugin = new ApmTracePlugin(new ApmTraceConfig.Builder()
                .dynamicConfig(traceConfig)
                .enableFps(true)
                .enableEvilMethodTrace(true)
                .enableAnrTrace(true)
                .enableStartup(true)
                .splashActivities("com.smart.TuyaSplashActivity")
                .debug(false)
                .devEnv(false)
                .build());
        AppMethodBeat.o(69964);
        return tracePlugin;
    }
}
