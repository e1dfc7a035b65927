/*
 * Holds two task-count limits for the downloader, set only through the constructor and read back
 * through getters. DownloaderFactory uses the shared default instance when it is given no config.
 */
package com.tencent.halley;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 下载器配置
 */
public class DownloaderConfig {

    public static final DownloaderConfig DEFAULT_DOWNLOADERCONFIG;

    static {
        AppMethodBeat.i(75193);
        // The default instance has massTaskNum 2 and easeTaskNum 3. The constructor takes the mass
        // count first and the ease count second.
        DEFAULT_DOWNLOADERCONFIG = new DownloaderConfig(2, 3);
        AppMethodBeat.o(75193);
    }

    private int massTaskNum = 0;
    private int easeTaskNum = 0;

    public DownloaderConfig(int massTaskNum, int easeTaskNum){
        this.massTaskNum = massTaskNum;
        this.easeTaskNum = easeTaskNum;
    }

    /**
     * 获取闲时下载最大任务数
     */
    public int getEaseTaskNum() {
        return easeTaskNum;
    }

    /**
     * 获取集中下载最大任务数
     */
    public int getMassTaskNum() {
        return massTaskNum;
    }
}
