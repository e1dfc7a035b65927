package com.calverex.smart.plugin.tuniextminiappinfomanager.bean;

import java.util.Map;

/**
 * Each permission scope of the current mini app and whether it is granted.
 */
public class AuthSetting {
    public Map<String, Boolean> scope;
}
