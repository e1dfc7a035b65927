/*
 * Plain fastjson-bound holder for a hot region: an ElementArea under "data", a "disabled" flag and
 * an "id", with @Keep keeping it through code shrinking.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class CoverViewHotRegion {

    @JSONField(name = "data")
    private ElementArea data;

    @JSONField(name = "disabled")
    private Boolean disabled;

    @JSONField(name = "id")
    private String id;

    public ElementArea getData() {
        return data;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public String getId() {
        return id;
    }

    public void setData(ElementArea data) {
        this.data = data;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public void setId(String id) {
        this.id = id;
    }
}
