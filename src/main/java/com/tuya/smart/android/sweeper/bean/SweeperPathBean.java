/*
 * Holds two path strings for sweeper data, one for the map and one for the route, with plain
 * getters and setters.
 */
package com.tuya.smart.android.sweeper.bean;

/**
 * 扫地机数据实体
 */
public class SweeperPathBean {
   private String mapPath;
   private String routePath;

    public String getMapPath() {
        return mapPath;
    }

    public String getRoutePath() {
        return routePath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public void setRoutePath(String routePath) {
        this.routePath = routePath;
    }
}
