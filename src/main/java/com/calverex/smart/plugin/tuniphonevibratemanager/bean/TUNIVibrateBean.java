package com.calverex.smart.plugin.tuniphonevibratemanager.bean;

/**
 * Parameters of a short vibration: the strength type (heavy, medium, light).
 */
public class TUNIVibrateBean {
    /**
     * Type of vibration used
     */
    public String type;
}
