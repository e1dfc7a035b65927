package com.calverex.smart.login_privacy.bean;

/** The cloud's logout notice (thing.m.user.logout.notice.get); its callers read no field. */
public class LogoutNoticeBean {
}
