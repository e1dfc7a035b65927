package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** The answer of a policy's agreement: whether it is agreed. */
public class AuthorizePolicyRespBean {
    public boolean agreed;
}
