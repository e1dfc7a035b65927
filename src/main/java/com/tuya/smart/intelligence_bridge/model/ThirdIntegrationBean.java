/*
 * Plain holder of an integration entry's display data, with public fields read and written
 * directly; @Keep keeps the class through code shrinking.
 */
package com.tuya.smart.intelligence_bridge.model;

import androidx.annotation.Keep;

@Keep
public class ThirdIntegrationBean {
    /**
     * 唯一id
     */
    public int id;
    /**
     * 组id
     */
    public String group;
    /**
     * 图标小
     */
    public String iconMini;
    /**
     * 图标中
     */
    public String iconShow;
    /**
     * 图标大
     */
    public String iconV2;
    /**
     * 名称
     */
    public String nameKey;
    /**
     * 备注
     */
    public String remark;
    /**
     * 属性
     */
    public String attributeKey;
    /**
     * 每一个还有子页面跳转的地方
     */
    public String url;
    /**
     * 是功能还是服务（空间数据，快捷导航）
     */
    public int attributeSign;


    /**
     * Parses group as an int: "2" or "0" gives true and "1" gives false. null, " 2" or "abc" make
     * parseInt throw, and the method then returns false.
     */
    public boolean isFeature() {
        try {
            int i = Integer.parseInt(group);
            return i != 1;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 是否需要进一步处理
     */
    public boolean isNeedDeal = true;

}
