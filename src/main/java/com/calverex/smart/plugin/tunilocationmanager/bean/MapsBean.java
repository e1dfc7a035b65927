package com.calverex.smart.plugin.tunilocationmanager.bean;

import java.util.List;

/**
 * The map apps installed on the phone ("BMK", "TENCENT", "MA", "Google").
 */
public class MapsBean {
    public List<String> maps;
}
