package com.tuya.smart.android.config.bean;

/**
 * A device that the cloud reports as failed to pair; the pairing listeners hand the list on as it
 * comes.
 */
public class ConfigErrorRespBean {
}
