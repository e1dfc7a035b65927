package com.tuya.smart.framework.config;

import java.util.List;
import java.util.Map;

import unnamed.BaseModel;

public class ModuleConfigModel extends BaseModel {
    public Map<String, String> serviceMap;
    public Map<String, List<String>> moduleMap;
    public Map<String, List<String>> pipeLine;
    /**
     * Name spelled as it stands; renaming it changes the bound field.
     */
    public Map<String, List<String>> pipeLindDeps;
    /**
     * Event type to the modules that handle it, in dispatch order.
     */
    public Map<String, List<EventModule>> eventMap;
}
