package com.calverex.smart.sdk.bean;

/** The device's own uuid as it advertises it, with the counter and signature the cloud checks. */
public class UuidInfo {
    public String uuid;
    public String counter;
    public String encryptedData;
    public boolean nodeIdReuseFlag;
}
