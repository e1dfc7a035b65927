package com.calverex.smart.home.adv.api.bean.add;

import com.calverex.smart.home.adv.api.bean.BaseUIBean;

import java.io.Serializable;
import java.util.Objects;

/**
 * The row shown in place of the add list when its load fails (written from AddEntryViewModel's
 * use): the cloud's error code and message.
 */
public class ErrorAddEntryBean implements BaseUIBean<Object>, Serializable {

    private final String code;

    private final String msg;

    public ErrorAddEntryBean(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public boolean isSameContent(Object another) {
        if (!(another instanceof ErrorAddEntryBean)) {
            return false;
        }
        ErrorAddEntryBean other = (ErrorAddEntryBean) another;
        return Objects.equals(code, other.code) && Objects.equals(msg, other.msg);
    }

    @Override
    public boolean isSameId(Object another) {
        // One error row stands for the whole list, as the empty row does.
        return another instanceof ErrorAddEntryBean;
    }
}
