/*
 * Generic holder that pairs an integer type with a list of any element type; toString renders the
 * whole object as JSON through fastjson.
 */
package com.calverex.reactnativesweeper.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MapPointsData<T>{

    private int type;
    private List<T> data;

    /**
     * Leaves type at 0 and data null.
     */
    public MapPointsData() {}

    public List<T> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The JSON is built from the getters, so it holds the type and the data list, with each
        // element serialized in turn.
        return JSON.toJSONString(this);
    }

    public MapPointsData(int type, List<T> data) {
        this.type = type;
        this.data = data;
    }
}
