package com.calverex.smart.sharedevice.api.matter;

/** The answer to the warning before sharing an offline third-party Matter device. */
public interface ITripartiteMatterWarnCallback {

    void onContinue();

    void onCancel();
}
