/*
 * Registers for push, forwards push tokens and errors to a crash-report service, and reports which
 * push channels are usable, looking up every collaborator by class name through ServiceContext.
 * register() runs three steps in order: PushRegisterManager registration, PushInitHelper setup,
 * and then the channel report. Any service lookup may return null, and each caller then skips its
 * own step without failing. The channel report runs only for four listed package names. Each
 * channel value starts at -2 and stays at -2 when that channel's service cannot be found.
 * initialize() does nothing.
 */
package com.tuya.smart.push.pushmanager;

import android.content.Context;

import com.tuya.smart.push.api.CrashReportService;
import com.calverex.smart.push.api.FcmPushService;
import com.tuya.smart.push.api.HuaweiPushService;
import com.tuya.smart.push.api.PushService;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import unnamed.PushInitHelper;
import unnamed.PushPlatformHelper;
import unnamed.PushRegisterManager;
import unnamed.ServiceContext;

public class PushManagerService extends PushService {
    @Override
    public void initialize() {
    }

    @Override
    public void register() {
        PushRegisterManager.getInstance().register();
        PushInitHelper.init();
        // The report runs after registration and init, so HuaweiPushService.getRegisterState sees
        // the state left by the calls above.
        reportPushChannelStats();
    }

    @Override
    public void onTokenReceived(Context context, String s) {
        // The received token is passed as the message text to logMessage; it is dropped when no
        // crash-report service is registered.
        CrashReportService service = (CrashReportService) ServiceContext.getInstance().getService(CrashReportService.class.getName());
        if (service != null) {
            service.logMessage(s);
        }
    }

    @Override
    public void onError(Context context, Throwable e) {
        CrashReportService service = (CrashReportService) ServiceContext.getInstance().getService(CrashReportService.class.getName());
        if (service != null) {
            // Errors are only reported, not rethrown, so the push library that calls this never
            // sees them again.
            service.reportException(e);
        }
    }

    @Override
    public void stop() {
        PushRegisterManager.getInstance().unregister();
    }

    public final void reportPushChannelStats() {
        String packageName = ServiceContext.getContext().getPackageName();
        if ("com.tuya.smart".equals(packageName) || "com.tuya.smartlife".equals(packageName) || "com.tuya.smartiot".equals(packageName) || "com.tuya.smartlifeiot".equals(packageName)) {
            // -2 marks a channel whose service was not found, so stats can tell "no service" apart
            // from any value the service returns.
            int fcmRet = -2, hwRet = -2;

            FcmPushService fcmPushService = (FcmPushService) ServiceContext.getService(FcmPushService.class.getName());
            if (fcmPushService != null) {
                fcmRet = fcmPushService.isPlayServicesAvailable(ServiceContext.getContext());
            }

            HuaweiPushService hwPushService = (HuaweiPushService) ServiceContext.getService(HuaweiPushService.class.getName());
            if (hwPushService != null) {
                hwRet = hwPushService.getRegisterState(ServiceContext.getContext());
            }

            StatService statService = (StatService) ServiceContext.getInstance().getService(StatService.class.getName());
            if (statService != null) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("sptfcm", fcmRet);
                params.put("sptHuawei", hwRet);
                params.put("platform", PushPlatformHelper.getPlatform());
                // Without a StatService nothing is sent, but both channel checks above have still
                // run.
                statService.trackSimpleParams("6d3c97da98767c06b65d501df9cc47d0", params);
            }
        }
    }
}
