package com.calverex.security.vas.maintenance.repository.bean;

import java.util.List;

/**
 * The areas under a country or a parent area ("thing.m.security.city.get"): each with the name
 * that the location picker shows and the native code that it asks the next level with.
 */
public class CityResultBean {
    private List<CityBean> areaList;

    public List<CityBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<CityBean> areaList) {
        this.areaList = areaList;
    }

    public static class CityBean {
        private String areaName;
        private String nativeCode;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getNativeCode() {
            return nativeCode;
        }

        public void setNativeCode(String nativeCode) {
            this.nativeCode = nativeCode;
        }
    }
}
