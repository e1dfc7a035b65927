package com.calverex.smart.plugin.tuniextminiappinfomanager.bean;

import java.util.Map;

/**
 * The container's extra information on permissions, as it gives it.
 */
public class PermissionConfig {
    public Map<String, Object> result;
}
