package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** A policy's agreement: its type and version, status 1 when agreed. */
public class AuthorizePolicyReqBean {
    public int status;
    public String type;
    public String version;
}
