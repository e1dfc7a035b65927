/*
 * Starts app performance monitoring at launch, but only after the user has agreed to the privacy
 * terms and on KitKat or later. run builds the monitor config, sets logging from the build flag,
 * then sets up page reporting in release builds or health tracking in debug builds before starting
 * the monitor.
 */
package com.tuya.smart.apm.tuya;

import android.app.Application;
import android.os.Build;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.apm.TuyaApm;
import com.tuya.smart.apm.TuyaApmConfig;
import com.calverex.smart.apm.health.AppHealthManager;
import com.calverex.smart.apm.report.ApmReportInit;
import com.calverex.smart.apm.report.TargetPage;

import java.util.Arrays;
import java.util.List;

import com.calverex.stencil.app.GlobalConfig;
import com.calverex.smart.api.MicroContext;

public class AppStartPipeLine extends AbstractPipeLineRunnable {
    public static final boolean debug = GlobalConfig.DEBUG;

    /**
     * Pages handed to report setup in release builds; the two fragment entries name the home
     * activity as their last argument, while the activity entries pass null for both trailing
     * values.
     */
    public List<TargetPage> pages = Arrays.asList(
            new TargetPage("首页", "com.tuya.smart.hometab.activity.FamilyHomeActivity", null, null),
            new TargetPage("场景列表页面", "com.tuya.smart.scene.ui.fagment.HouseSceneFragment", "*", "com.tuya.smart.hometab.activity.FamilyHomeActivity"),
            new TargetPage("自动化列表页面", "com.tuya.smart.list.ui.view.SceneListFragment", "1", "com.tuya.smart.hometab.activity.FamilyHomeActivity"),
            new TargetPage("手动配网页面", "com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity", null, null)
    );

    @Override
    public void run() {
        boolean hasAgreePrivacy = LauncherApplicationAgent.getInstance().hasAgreedPrivacy();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || !hasAgreePrivacy) {
            return;
        }
        // Startup, frame and memory tracing are always on; only debug output and log recording
        // follow the build flag.
        TuyaApmConfig tuyaApmConfig = new TuyaApmConfig.Builder()
                // 打印日志
                .debug(debug)
                // 记录日志
                .logOn(debug)
                // 采集启动
                .traceStartup(true)
                // 采集帧率
                .traceFrame(true)
                // 采集内存
                .traceMemory(true)
                .build();
        Application application = MicroContext.getApplication();
        TuyaApm.initLog(tuyaApmConfig.getLogOn());
        // The two branches are exclusive: a build runs either report setup or health setup, never
        // both.
        if (!debug) {
            ApmReportInit.init(pages);
        }

        if (debug) {
            AppHealthManager.init(application);
        }
        TuyaApm.init(application, tuyaApmConfig);

    }
}
