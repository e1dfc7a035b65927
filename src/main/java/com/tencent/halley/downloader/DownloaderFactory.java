/*
 * Keeps the process-wide Downloader. initDownloader applies the config, creates the
 * DefaultDownloader once and starts TaskManager with the shared executor. getDownloader refuses to
 * hand out anything until initDownloader has run.
 */
package com.tencent.halley.downloader;

import com.tencent.halley.DownloaderConfig;
import com.tencent.halley.common.HalleyInitException;
import com.tencent.halley.downloader.config.ConfigManager;
import com.tencent.halley.downloader.impl.DefaultDownloader;
import com.tencent.halley.downloader.task.ExecutorFactory;
import com.tencent.halley.downloader.task.TaskManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DownloaderFactory {

    /**
     * Created lazily by initDownloader and never reset, so every getDownloader call returns the
     * same instance.
     */
    private static Downloader downloader;

    public static void initDownloader(DownloaderConfig downloaderConfig){
        AppMethodBeat.i(75335);
        // A null config falls back to the shared default (2 mass tasks, 3 ease tasks).
        if(downloaderConfig == null){
            downloaderConfig = DownloaderConfig.DEFAULT_DOWNLOADERCONFIG;
        }
        ConfigManager.setConfig(downloaderConfig);
        // The config is applied on every call, but the downloader is created only on the first
        // one.
        if(downloader == null){
            downloader = new DefaultDownloader();
        }
        // Runs on each call, after the config has been stored.
        TaskManager.init(ExecutorFactory.get());
        AppMethodBeat.o(75335);
    }

    /**
     * 获取默认的Downloader
     */
    public static Downloader getDownloader() throws HalleyInitException {
        AppMethodBeat.i(75336);
        // Throws instead of returning null, so callers learn at the call site that
        // HalleyAgent.init was skipped.
        if(downloader == null){
            HalleyInitException e = new HalleyInitException("Downloader is not inited, call HalleyAgent#init and make sure Class DownloaderFactory was not obfused.");
            AppMethodBeat.o(75336);
            throw e;
        }
        AppMethodBeat.o(75336);
        return downloader;
    }
}
