package com.tuya.smart.scene.logs.interactor.bean;

/**
 * One exception detail of an executed scene action, as a scene log detail lists them and the
 * exception detail screen shows them (a step's name and its message).
 */
public class ExecExceptionDetail {
    private String detailName;
    private String msg;

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
