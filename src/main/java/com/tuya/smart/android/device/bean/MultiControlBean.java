package com.tuya.smart.android.device.bean;

/**
 * A multi-control group as the cloud answers its save (MultiControlBusiness.saveMutilControlSwitch); no file reads a member of it.
 */
public class MultiControlBean {
}
