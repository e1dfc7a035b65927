/*
 * Static entry point for the component. init wires up the common layer, the access scheduler and
 * the downloader in that order, and runs only once per process. The other methods forward to
 * AccessSchedulerHolder, GlobalCallbacks or LogConfig. Those holders carry all the shared state,
 * so lookups before init, or after a failed scheduler setup, find no scheduler and return null.
 * Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o, using its own id.
 */
package com.tencent.halley;

import android.content.Context;

import com.tencent.halley.common.CommonInitializer;
import com.tencent.halley.common.GlobalCallbacks;
import com.tencent.halley.common.HalleyInitException;
import com.tencent.halley.common.LogConfig;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.scheduler.AccessScheduler;
import com.tencent.halley.scheduler.access.AccessSchedulerHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * Halley 组件入口
 */
public class HalleyAgent {

    /**
     * Stores the callback in a global static, so a later call replaces the earlier one. It can be
     * set before or after init.
     */
    public static void setUserActionCallback(UserActionCallback userActionCallback){
        GlobalCallbacks.userActionCallback = userActionCallback;
    }

    /**
     * 获取access加速的ip
     */
    public static List getAccessIPListByDomainname(String domainname) {
        AppMethodBeat.i(75196);
        List ipList = null;

        // If init has not run, or the holder produced no scheduler, the lookup is skipped and null
        // is returned instead of an empty list.
        if (AccessSchedulerHolder.get() != null) {
            ipList = AccessSchedulerHolder.get().getAccessIPListByDomainname(domainname);
        }
        AppMethodBeat.o(75196);
        return ipList;
    }

    /**
     * 获取 AccessScheduler
     */
    public static AccessScheduler getAccessScheduler(){
        AppMethodBeat.i(75197);
        // May return null when the scheduler was never created, so callers must check the result.
        AccessScheduler accessScheduler = AccessSchedulerHolder.get();

        AppMethodBeat.o(75197);
        return accessScheduler;
    }

    /**
     * Convenience overload that passes networkType -1.
     */
    public static List getResourceSchedulerUrls(String url, int call_num) {
        AppMethodBeat.i(75198);
        List result = getResourceSchedulerUrls(url, call_num, -1);
        AppMethodBeat.o(75198);
        return result;
    }

    /**
     * Convenience overload that turns IPv6 off, so a call with two arguments ends up as (url,
     * call_num, -1, false).
     */
    public static List getResourceSchedulerUrls(String url, int call_num, long networkType) {
        AppMethodBeat.i(75199);
        List result = getResourceSchedulerUrls(url, call_num, networkType, false);
        AppMethodBeat.o(75199);
        return result;
    }

    public static List getResourceSchedulerUrls(String url, int call_num, long networkType, boolean enableIPv6) {
        AppMethodBeat.i(75200);
        List result = null;

        // Any Exception from the scheduler is swallowed. Callers therefore get null both when the
        // component is not initialized and when scheduling fails, and cannot tell the two apart.
        try {
            if (AccessSchedulerHolder.get()!= null) {
                result = AccessSchedulerHolder.get().getResourceSchedulerUrls(url, call_num, networkType, enableIPv6);
            }
        } catch (Exception e) {
            // 调度失败时返回 null
        }

        AppMethodBeat.o(75200);
        return result;
    }

    /**
     * 初始化
     * @param appid                     appid
     * @param appkey                    appkey
     * @param appsecretInLowerCase      appsecret，小写
     * @param domainNames               该业务需要的access域名
     * @throws HalleyInitException
     */
    public static void init(Context context, String appid, String appkey, String appsecretInLowerCase,
                            List domainNames) throws HalleyInitException {
        AppMethodBeat.i(75194);
        // Passes a null config, which DownloaderFactory later replaces with
        // DEFAULT_DOWNLOADERCONFIG.
        init(context, appid, appkey, appsecretInLowerCase, domainNames, null);
        AppMethodBeat.o(75194);
    }

    /**
     * 初始化
     * @param appid                     appid
     * @param appkey                    appkey
     * @param appsecretInLowerCase      appsecret，小写
     * @param domainNames               该业务需要的access域名
     * @param downloaderConfig          下载器配置，为null时自动设置为DEFAULT_DOWNLOADERCONFIG
     * @throws HalleyInitException
     */
    public synchronized static void init(Context context, String appid, String appkey, String appsecretInLowerCase,
                                         List domainNames, DownloaderConfig downloaderConfig) throws HalleyInitException {
        AppMethodBeat.i(75195);
        // A non-null context in CommonInitializer serves as the "already initialized" flag.
        // Together with synchronized, this makes any later or concurrent call return without
        // re-registering domains or replacing the config.
        if (CommonInitializer.getContext() != null) { //已初始化
            AppMethodBeat.o(75195);
            return;
        }

        // The common layer is set up first, so its context is non-null before the scheduler and
        // downloader are built. That is also what makes the guard above stop repeated calls.
        CommonInitializer.init(context, appid, appkey, appsecretInLowerCase);
        AccessScheduler accessScheduler = AccessSchedulerHolder.init(context, appid, appkey, appsecretInLowerCase);
        // Domain registration depends on the holder returning a scheduler. When it returns null,
        // the downloader is still initialized.
        if (accessScheduler != null) {
            accessScheduler.registerDomainname(domainNames);
        }

        DownloaderFactory.initDownloader(downloaderConfig);
        AppMethodBeat.o(75195);
    }

    /**
     * 设置文件日志
     */
    public static void setFileLog(boolean append, boolean secondNewFileDate){
        AppMethodBeat.i(75203);
        // Only forwards both flags to LogConfig. How they are interpreted is decided there.
        LogConfig.setFileLog(append, secondNewFileDate);
        AppMethodBeat.o(75203);
    }

    /**
     * 关闭加速调度
     */
    public static void closeSchedule() {
        AppMethodBeat.i(75202);
        // Only clears the enabled flag in AccessSchedulerHolder. The scheduler and its registered
        // domains stay in place, so openSchedule can turn scheduling back on.
        AccessSchedulerHolder.setEnabled(false);
        AppMethodBeat.o(75202);
    }

    /**
     * 打开加速调度
     */
    public static void openSchedule() {
        AppMethodBeat.i(75201);
        // Sets the same holder flag back to true.
        AccessSchedulerHolder.setEnabled(true);
        AppMethodBeat.o(75201);
    }
}
