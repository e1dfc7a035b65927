package com.calverex.smart.plugin.tuniotamanager.bean;

/**
 * 0: no upgrade, 1: an upgrade is available, 2: an upgrade is under way.
 */
public class OtaStatusResponse {
    public int status;
}
