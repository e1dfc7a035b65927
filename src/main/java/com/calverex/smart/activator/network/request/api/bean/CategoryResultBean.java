/*
 * Serializable holder for one category response with three lists: level-one categories, a default
 * level-two list, and a default list of third-level entries. Each getter returns the stored
 * reference itself, or null when the matching setter was never called.
 */
package com.calverex.smart.activator.network.request.api.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryResultBean implements Serializable {
    /**
     * Fixed so serialized instances still load after unrelated code changes.
     */
    private static final long serialVersionUID = 4510980997529589954L;
    private List<CategoryLevelOneBean> level1List;

    private List<CategoryLevelTwoBean> defaultLevel2List;

    /**
     * Elements are third-level beans, each carrying its own capability and link modes.
     */
    private List<CategoryLevelThirdBean> defaultWglist;

    public List<CategoryLevelTwoBean> getDefaultLevel2List() {
        return defaultLevel2List;
    }

    public List<CategoryLevelThirdBean> getDefaultWglist() {
        return defaultWglist;
    }

    /**
     * 这个列表是一级分类
     */
    public List<CategoryLevelOneBean> getLevel1List() {
        return level1List;
    }

    public void setDefaultLevel2List(List<CategoryLevelTwoBean> defaultLevel2List) {
        this.defaultLevel2List = defaultLevel2List;
    }

    public void setDefaultWglist(List<CategoryLevelThirdBean> defaultWglist) {
        this.defaultWglist = defaultWglist;
    }

    public void setLevel1List(List<CategoryLevelOneBean> level1List) {
        this.level1List = level1List;
    }
}
