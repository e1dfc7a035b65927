package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** A policy's status: its page's link and its sign state (2 when signed, that is agreed). */
public class AuthorizePolicyStatusRespBean {
    public String link;
    public int sign;
}
