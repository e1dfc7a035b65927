package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** A policy's status query: the policy's type. */
public class AuthorizePolicyStatusReqBean {
    public String type;
}
