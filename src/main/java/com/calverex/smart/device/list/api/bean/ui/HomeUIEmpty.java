/*
 * Stands for the empty-list row of one relation. Rows are matched by relationId, with two nulls
 * counting as equal, and their content differs only when the admin flag changes; diff returns
 * null, so no partial payload is offered.
 */
package com.calverex.smart.device.list.api.bean.ui;

import android.text.TextUtils;

import com.calverex.smart.device.list.api.bean.Diff;

public class HomeUIEmpty implements IHomeUIItem, Diff {
    private String relationId;
    private boolean admin;

    public HomeUIEmpty(String relationId, boolean admin) {
        this.relationId = relationId;
        this.admin = admin;
    }

    @Override
    public Object diff(Object obj) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object obj) {

        return obj instanceof HomeUIEmpty && ((HomeUIEmpty) obj).admin == this.admin;
    }

    public boolean isAdmin() {
        return admin;
    }

    @Override
    public boolean isSameObject(Object obj) {
        if (obj instanceof HomeUIEmpty){
            return TextUtils.equals(relationId,((HomeUIEmpty) obj).relationId);
        }
        return false;
    }
}
