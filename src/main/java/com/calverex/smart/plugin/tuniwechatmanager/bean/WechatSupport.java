package com.calverex.smart.plugin.tuniwechatmanager.bean;

/**
 * Whether WeChat is installed and the app offers it as a social channel.
 */
public class WechatSupport {
    public Boolean isSupport;
}
