package com.calverex.smart.plugin.tuniauthorizemanager.bean;

import java.util.Map;

/** getSetting's answer: whether each scope is authorised. */
public class SettingBean {
    public Map<String, Boolean> authSetting;
}
