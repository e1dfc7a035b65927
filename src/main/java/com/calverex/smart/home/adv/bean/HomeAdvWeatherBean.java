/*
 * Models the weather card. A condition mark is mapped to a WeatherState, and that state's icon and
 * background asset are copied into the card alongside the temperature text, its unit and up to
 * three extra readings held as AirBean. The full constructor derives state, icon and background
 * from the mark and fills air1 to air3 from a list, while the other constructors leave most fields
 * null. The three diff methods give fixed answers whatever the argument.
 */
package com.calverex.smart.home.adv.bean;

import com.calverex.smart.dashboard.api.bean.WeatherDetail;
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 天气卡片模型
 *
 */
public class HomeAdvWeatherBean implements Serializable, HomeCardDataDiff {
    /**
     * One extra reading on the card: name, icon, value and unit, all kept as strings; the two
     * constructors copy the same four getters from two different dashboard detail types.
     */
    public static class AirBean implements Serializable {
        private String fieldName, icon, value, unit;

        public AirBean() {
        }

        public AirBean(WeatherDetail.DashBoardBean2 dashBoardBean) {
            this.fieldName = dashBoardBean.getName();
            this.icon = dashBoardBean.getIcon();
            this.value = dashBoardBean.getValue();
            this.unit = dashBoardBean.getUnit();
        }

        public AirBean(com.calverex.smart.intelligence.api.bean.WeatherDetail.DashBoardBeanEx dashBoardBean) {
            this.fieldName = dashBoardBean.getName();
            this.icon = dashBoardBean.getIcon();
            this.value = dashBoardBean.getValue();
            this.unit = dashBoardBean.getUnit();
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getIcon() {
            return icon;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "AirBean{" +
                    "fieldName='" + fieldName + '\'' +
                    ", icon='" + icon + '\'' +
                    ", value='" + value + '\'' +
                    ", unit='" + unit + '\'' +
                    '}';
        }
    }

    private WeatherState state;
    private int icon;
    private String mark, temp, unit;
    private String background;
    private String title;
    private AirBean air1, air2, air3;

    /**
     * Lower-cases the mark with Locale.US, so matching does not depend on the device's language,
     * then maps it. Null is treated as "empty" and gives EMPTY_STATE, and any mark not listed
     * falls to SUNNY. For example, "Rainy" gives RAINY, "rain" gives SUNNY because only "rainy"
     * matches, and null gives EMPTY_STATE.
     */
    private WeatherState mark2State(String mk) {
        WeatherState state = WeatherState.EMPTY_STATE;
        if (mk == null) mk = "empty";
        switch (mk.toLowerCase(Locale.US)) {
            case "cloud":
                state = WeatherState.CLOUDY;
                break;
            case "fog":
                state = WeatherState.FOGGY;
                break;
            case "rainy":
                state = WeatherState.RAINY;
                break;
            case "snow":
                state = WeatherState.SNOWY;
                break;
            case "empty":
                state = WeatherState.EMPTY_STATE;
                break;
            default:
                state = WeatherState.SUNNY;
                break;
        }

        return state;
    }

    public AirBean getAir1() {
        return air1;
    }

    public AirBean getAir2() {
        return air2;
    }

    public AirBean getAir3() {
        return air3;
    }

    public String getBackground() {
        return background;
    }

    public int getIcon() {
        return icon;
    }

    public String getMark() {
        return mark;
    }

    public WeatherState getState() {
        return state;
    }

    public String getTemp() {
        return temp;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setAir1(AirBean air1) {
        this.air1 = air1;
    }

    public void setAir2(AirBean air2) {
        this.air2 = air2;
    }

    public void setAir3(AirBean air3) {
        this.air3 = air3;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setState(WeatherState state) {
        this.state = state;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "HomeAdvWeatherBean{" +
                "mark='" + mark + '\'' +
                ", icon=" + icon +
                ", title=" + title +
                ", background='" + background + '\'' +
                ", temp='" + temp + '\'' +
                ", unit='" + unit + '\'' +
                ", air1=" + air1 +
                ", air2=" + air2 +
                ", air3=" + air3 +
                ", state=" + state +
                '}';
    }

    public HomeAdvWeatherBean(String mark, String temp, String unit, List<AirBean> air) {
        // state must be assigned before icon and background, which are read from it.
        this.state = mark2State(mark);
        this.mark = mark;
        this.icon = state.icon;
        this.background = state.bg;
        this.temp = temp;
        this.unit = unit;
        // A null or empty list leaves air1 to air3 null. Otherwise entries fill the slots in list
        // order, e.g. [temp, humidity, pm25, wind, uv] gives air1 humidity, air2 pm25 and air3
        // wind, and uv is dropped.
        if (air != null && air.size() > 0) {
            int index = 0;
            for (int i = 0; i < air.size(); i++) {
                AirBean bean = air.get(i);
                // Readings named "temp" never take a slot, because the temperature has its own
                // field; a null element throws NullPointerException here.
                if ("temp".equals(bean.fieldName)) continue;
                if (index == 0) {
                    air1 = bean;
                } else if (index == 1) {
                    air2 = bean;
                } else if (index == 2) {
                    air3 = bean;
                } else {
                    // Reached at the fourth non-temp reading, once index is 3, so the rest of the
                    // list is ignored.
                    break;
                }
                index++;
            }
        }
    }

    public HomeAdvWeatherBean(String unit) {
        // mark has not been assigned yet, so mark2State always receives null here and state is
        // EMPTY_STATE. icon and background follow from it, while mark, temp and the air slots stay
        // null.
        this.state =  mark2State(mark);
        this.unit = unit;
        this.icon = state.icon;
        this.background = state.bg;
    }

    /**
     * Leaves every field at its default, including state, so getState returns null and icon is 0
     * until setters are called.
     */
    public HomeAdvWeatherBean() {

    }

    /**
     * Returns false for any argument, even this same object, so no two weather cards are reported
     * as the same item.
     */
    @Override
    public boolean isSameObject(Object newItem) {
        return false;
    }

    @Override
    public boolean hasSameContent(Object newItem) {
        return false;
    }

    /**
     * Always returns null, so no change payload is produced.
     */
    @Override
    public Object diff(Object newItem) {
        return null;
    }
}
