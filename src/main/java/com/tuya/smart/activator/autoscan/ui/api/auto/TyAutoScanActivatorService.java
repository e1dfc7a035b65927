/*
 * Abstract service contract for automatic scanning: implementations start and stop the scan,
 * expose the fragment that shows it, and accept a callback for page jumps.
 */
package com.tuya.smart.activator.autoscan.ui.api.auto;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class TyAutoScanActivatorService extends MicroService {

    public abstract void start();

    /**
     * 跳转回调
     */
    public abstract void setJumpCallback(IJumpToOtherPageCallback callback);

    /**
     * 获取扫描Fragment
     */
    public abstract Fragment getScanFragment();

    /**
     * 停止扫描
     */
    public abstract void stop();

}
