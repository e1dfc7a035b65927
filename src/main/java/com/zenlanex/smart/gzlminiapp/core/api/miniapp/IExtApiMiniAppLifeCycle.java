/*
 * Lifecycle callbacks for a mini app's create, start and destroy stages, each annotated
 * @WorkerThread so they run off the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.WorkerThread;

public interface IExtApiMiniAppLifeCycle {

    /**
     * 小程序创建（该方法在异步线程中执行）
     */
    @WorkerThread
    void onMiniAppCreate();

    /**
     * 小程序启动（该方法在异步线程中执行）
     */
    @WorkerThread
    void onMiniAppStart();

    /**
     * 小程序即将销毁（该方法在异步线程中执行）
     */
    @WorkerThread
    void onMiniAppDestroy();

}
