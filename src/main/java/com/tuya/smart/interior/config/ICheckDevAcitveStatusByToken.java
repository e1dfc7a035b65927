/*
 * Search lifecycle contract with calls to start and stop searching, plus onDestroy for final
 * teardown.
 */
package com.tuya.smart.interior.config;

public interface ICheckDevAcitveStatusByToken {

    /**
     * 开始搜索
     */
    void startSearch();

    /**
     * 停止搜索
     */
    void stopSearch();

    void onDestroy();
}
