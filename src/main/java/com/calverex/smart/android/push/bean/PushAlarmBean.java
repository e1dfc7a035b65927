package com.calverex.smart.android.push.bean;

import java.util.Map;

/** An alarm push: its fields ("bizType", "data" and the rest) as a map. */
public class PushAlarmBean {
    private Map<String, Object> datas;

    public Map<String, Object> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }
}
