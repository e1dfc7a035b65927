/*
 * Startup step that sets up performance monitoring only in the main process, once the launcher
 * reports ready, and on KitKat or later. It builds a config with startup, frame and memory tracing
 * on and debug and logging tied to the build's debug flag, then starts logging, runs the
 * build-specific extra, and finally starts the monitor itself.
 */
package com.calverex.smart.apm.thing;

import android.app.Application;
import android.os.Build;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.apm.ThingApm;
import com.calverex.smart.apm.ThingApmConfig;
import com.calverex.smart.apm.health.AppHealthManager;
import com.calverex.smart.apm.report.ApmReportInit;
import com.calverex.smart.apm.report.TargetPage;
import com.calverex.smart.utils.ThingCommonUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.Arrays;
import java.util.List;

public class AppStartPipeLine extends AbstractPipeLineRunnable {
    private static final boolean debugEnabled = GlobalConfig.DEBUG;

    /**
     * Pages passed to report setup in release builds only; the two fragment entries also name the
     * home activity as their fourth argument.
     */
    private List<TargetPage> targetPages = Arrays.asList(
            new TargetPage("首页", "com.calverex.smart.hometab.activity.FamilyHomeActivity", null, null),
            new TargetPage("场景列表页面", "com.calverex.smart.scene.ui.fagment.HouseSceneFragment", "*", "com.calverex.smart.hometab.activity.FamilyHomeActivity"),
            new TargetPage("自动化列表页面", "com.calverex.smart.list.ui.view.SceneListFragment", "1", "com.calverex.smart.hometab.activity.FamilyHomeActivity"),
            new TargetPage("手动配网页面", "com.calverex.smart.deviceconfig.base.activity.ConfigAllDMSActivity", null, null)
    );

    @Override
    public void run() {
        boolean isMainProcess = ThingCommonUtil.isMainProcess(MicroContext.getApplication());
        boolean isLauncher = LauncherApplicationAgent.getInstance().isLauncherReady();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isMainProcess && isLauncher) {
            ThingApmConfig thingApmConfig = new ThingApmConfig.Builder()
                    .debug(debugEnabled)
                    .logOn(debugEnabled)
                    .traceStartup(true)
                    .traceFrame(true)
                    .traceMemory(true)
                    .build();
            Application application = MicroContext.getApplication();
            // Logging starts before the monitor, from the same flag as the config's log option.
            ThingApm.initLog(thingApmConfig.getLogOn());
            // Release builds get report setup with the target pages and debug builds get the
            // health manager instead; exactly one of the two runs.
            if (!debugEnabled) {
                ApmReportInit.init(targetPages);
            }
            if (debugEnabled) {
                AppHealthManager.init(application);
            }
            ThingApm.init(application, thingApmConfig);
        }
    }
}
