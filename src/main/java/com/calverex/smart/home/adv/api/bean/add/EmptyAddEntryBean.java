/*
 * Serializable placeholder item carrying a hint text and a filter flag. It sits in the same
 * UI-bean lists as AddEntryBean and, like it, passes content and identity checks for diffing to
 * BeanUtilsKt.sameContent and sameId.
 */
package com.calverex.smart.home.adv.api.bean.add;

import com.calverex.smart.home.adv.api.bean.BaseUIBean;
import com.calverex.smart.home.adv.api.bean.room.BeanUtilsKt;

import java.io.Serializable;

public class EmptyAddEntryBean implements BaseUIBean<Object>, Serializable {

    private String hint;

    private boolean filter;

    public String getHint() {
        return hint;
    }

    public boolean isFilter() {
        return filter;
    }

    @Override
    public boolean isSameContent(Object another) {
        return BeanUtilsKt.sameContent(this, another);
    }

    @Override
    public boolean isSameId(Object another) {
        return BeanUtilsKt.sameId(this, another);
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
