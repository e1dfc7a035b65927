package com.calverex.smart.plugin.tuniphonemanager.bean;

import java.util.List;

/**
 * The networks that a Wi-Fi scan found.
 */
public class WifiListResponse {
    public List<WifiInfo> wifiList;
}
