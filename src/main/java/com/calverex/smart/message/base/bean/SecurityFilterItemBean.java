package com.calverex.smart.message.base.bean;

import java.util.List;

/**
 * One choice of the security messages' filter: a message kind (type 0, with its message codes), a
 * home (type 1) or a device (type 2), by its id and name.
 */
public class SecurityFilterItemBean {
    private int type;
    private String id;
    private String name;
    private List<String> msgCode;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getMsgCode() {
        return msgCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMsgCode(List<String> msgCode) {
        this.msgCode = msgCode;
    }
}
