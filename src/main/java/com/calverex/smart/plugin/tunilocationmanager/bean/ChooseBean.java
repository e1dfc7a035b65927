/*
 * Plain holder for a chosen place: its title, detail text, and nullable latitude and longitude.
 */
package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.Nullable;

/**
 * 选择地址bean
 */
public class ChooseBean {
    @Nullable
    public String title;
    @Nullable
    public String detailText;
    @Nullable
    public Double latitude;
    @Nullable
    public Double longitude;
}
