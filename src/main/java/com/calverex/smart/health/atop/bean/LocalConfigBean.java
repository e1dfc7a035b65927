package com.calverex.smart.health.atop.bean;

import java.util.Map;

/**
 * A product's configuration for processing its data on the phone, as the cloud answers it: the health
 * code under which each of its data points (by id) is kept.
 */
public class LocalConfigBean {
    public String productId;
    public Map<String, String> dpCodes;
}
