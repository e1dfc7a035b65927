package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;

import com.tuya.smart.tuyaconfig.R;

/**
 * The EZ mode's tip (missing in the first commit; written from its opener, TuyaConfigApp's route
 * "ez_tip", on the tip pages' base beside it, AddDeviceStartActivity): the product's EZ guide (its
 * texts and image, else the built-in ones) asks to put the device in EZ mode (its light blinking fast);
 * next opens the EZ config page with the tip's extras (the product and its category), which answers the
 * tip's opener.
 */
public class EzTipActivity extends AddDeviceStartActivity {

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
        Intent intent = new Intent(this, DeviceEzConfigActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    protected String getTipIconGifUrl() {
        return mDeviceTypeConfigBean.getEzTipIconUrl();
    }

    @Override
    protected int getTipImageRes() {
        return R.drawable.config_ez_mode;
    }

    @Override
    protected int getDefaultMemoBtRes() {
        return R.string.ipc_connect_ez_txt;
    }

    @Override
    protected int getDefaultAddBtRes() {
        return R.string.ty_add_wifi_ok;
    }

    @Override
    protected int getDefaultHelpBtRes() {
        return R.string.ty_ez_help;
    }

    @Override
    protected String getTip() {
        return mDeviceTypeConfigBean.getEzTip();
    }

    @Override
    protected String getMemoText() {
        return mDeviceTypeConfigBean.getEzTipConfirm();
    }

    @Override
    protected String getAddBtText() {
        return mDeviceTypeConfigBean.getEzAddBtText();
    }

    @Override
    protected String getHelpBtText() {
        return mDeviceTypeConfigBean.getEzHelpBtText();
    }

    @Override
    protected String getPageName() {
        return "EzTipActivity";
    }
}
