package com.tuya.smart.tuyaconfig.base.activity;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.tuya.smart.tuyaconfig.R;

import unnamed.ActivatorRouter;

/**
 * The tip of a GPRS device (capability 4; missing in the first commit, written from its opener,
 * TuyaConfigApp, on the tip pages' base beside it, AddDeviceStartActivity): such a device joins no
 * Wi-Fi, it is added by the code on it; the product's GPRS guide (else the built-in texts) says so, and
 * the button goes on to the code scan tip page of GPRS devices (the activator's, which scans the code and
 * binds the device through the cloud).
 */
public class GPRSTipActivity extends AddDeviceStartActivity {

    @Override
    protected void initMenu() {
        // do nothing
    }

    @Override
    protected void statusLightTipInit() {
        // the tip's texts are set by the base
    }

    @Override
    protected int getImageTipDuration() {
        return 500;
    }

    @Override
    protected void gotoNextActivity() {
        ActivatorRouter.INSTANCE.startNbGprsConfig(this, ConfigModeEnum.GPRS.getType());
        finish();
    }

    @Override
    protected String getTipIconGifUrl() {
        return mDeviceTypeConfigBean.getGprsTipIconUrl();
    }

    @Override
    protected int getTipImageRes() {
        return R.drawable.ty_add_device_ok_tip;
    }

    @Override
    protected int getDefaultMemoBtRes() {
        return R.string.config_gprs_tip;
    }

    @Override
    protected int getDefaultAddBtRes() {
        return R.string.config_scan;
    }

    @Override
    protected int getDefaultHelpBtRes() {
        return R.string.ty_ez_help;
    }

    @Override
    protected String getTip() {
        return mDeviceTypeConfigBean.getGprsTip();
    }

    @Override
    protected String getMemoText() {
        return mDeviceTypeConfigBean.getGprsTip();
    }

    @Override
    protected String getAddBtText() {
        return mDeviceTypeConfigBean.getGprsAddBtText();
    }

    @Override
    protected String getHelpBtText() {
        return mDeviceTypeConfigBean.getGprsHelpBtText();
    }

    @Override
    protected String getPageName() {
        return "GPRSTipActivity";
    }
}
