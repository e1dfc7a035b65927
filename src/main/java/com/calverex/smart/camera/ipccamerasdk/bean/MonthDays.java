package com.calverex.smart.camera.ipccamerasdk.bean;

import java.util.List;

/**
 * The days of one month that hold recordings on the camera's card, as the device answers a month
 * query ({"dataDays": ["15", "01"]}).
 */
public class MonthDays {

    private List<String> dataDays;

    public List<String> getDataDays() {
        return dataDays;
    }

    public void setDataDays(List<String> dataDays) {
        this.dataDays = dataDays;
    }

    @Override
    public String toString() {
        return "MonthDays{dataDays=" + dataDays + '}';
    }
}
