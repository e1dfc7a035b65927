package com.tuya.smart.login_privacy.bean;

/** A notice message handed to the router presenter; its callers read no field. */
public class NoticeMsgBean {
}
