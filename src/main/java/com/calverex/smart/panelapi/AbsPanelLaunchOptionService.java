package com.calverex.smart.panelapi;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * 面板启动参数配置Service：
 * 1.用于在启动面板Activity前，对启动参数进行修改。
 * 2.参见applyLaunchOptions方法说明，在该方法中对启动配置进行修改。
 */
public abstract class AbsPanelLaunchOptionService extends MicroService {

    /**
     * 当准备启动面板Activity时，回调该方法进行配置。
     * <p>
     * 在此方法中对Bundle进行修改，修改后的Bundle作为启动参数传入面板Activity中。
     *
     * @param panelActivityClass 面板Activity
     * @param options            面板启动参数
     */
    public abstract void applyLaunchOptions(Activity panelActivityClass, Bundle options);

    /**
     * The "devInfo" bundle that a panel starts with, made from the panel page's launch arguments
     * (used while the panel's device info presenters are switched off).
     */
    public abstract Bundle getDevInfo(Bundle arguments);

}
