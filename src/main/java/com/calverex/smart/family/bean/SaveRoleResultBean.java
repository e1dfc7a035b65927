package com.calverex.smart.family.bean;

/** A role save's answer (m.life.group.role.save): a result code, negative when refused. */
public class SaveRoleResultBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
