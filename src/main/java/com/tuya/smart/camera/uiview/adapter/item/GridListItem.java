/*
 * Holds a list of ThirdControlBean entries together with an id and a theme id. getSubObjects
 * returns the list given to setList, the same reference, and null until setList runs. updateValues
 * always returns false, so the id, list and theme id change only through their setters.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

public class GridListItem  implements IDisplayableItem<ThirdControlBean> {

    private ArrayList<ThirdControlBean> list;
    public  String id;
    private int curThemeId;
    public GridListItem(String id) {
        this.id = id;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        return false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<ThirdControlBean> getSubObjects() {
        return list;
    }

    public void setList(ArrayList<ThirdControlBean> list) {
        this.list = list;
    }

    public int getCurThemeId() {
        return curThemeId;
    }

    public void setCurThemeId(int curThemeId) {
        this.curThemeId = curThemeId;
    }


    public void setId(String id) {
        this.id = id;
    }
}
