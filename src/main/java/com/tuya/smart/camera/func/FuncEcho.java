/*
 * Audio loopback entry whose support is decided once, in the constructor, by PanelAttributeConfig
 * for the given DeviceBean.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.config.PanelAttributeConfig;

/**
 * Loading Audio loopback settings
 *
 */
public class FuncEcho extends DevFunc {

    /**
     * Cached result, so isSupport never queries the config again.
     */
    private boolean mIsSupportEcho = false;

    public FuncEcho(int msg, DeviceBean deviceBean) {
        super(msg);
        mIsSupportEcho = PanelAttributeConfig.isSupportEcho(StencilApp.context, deviceBean);
    }

    @Override
    public boolean isSupport() {
        return mIsSupportEcho;
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_echo;
    }
}
