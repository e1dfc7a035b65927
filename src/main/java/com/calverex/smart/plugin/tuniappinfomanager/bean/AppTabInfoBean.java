/*
 * Holds the list of tabs, each pairing a display name with the name of its tab getter. The inner
 * class is static, so tab entries can be built without an outer instance, and both levels expose
 * plain getters and setters over public fields.
 */
package com.calverex.smart.plugin.tuniappinfomanager.bean;

import java.util.List;

public class AppTabInfoBean {
    /**
     * tabs
     */
    public List<AppTabInfoInnerBean> tabList;

    public List<AppTabInfoInnerBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<AppTabInfoInnerBean> tabList) {
        this.tabList = tabList;
    }

    public static class AppTabInfoInnerBean{
        /**
         * tab name
         */
        public String name;
        /**
         * name of the tab getter
         */
        public String tabGetter;

        public String getName() {
            return name;
        }

        public String getTabGetter() {
            return tabGetter;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTabGetter(String tabGetter) {
            this.tabGetter = tabGetter;
        }
    }



}
