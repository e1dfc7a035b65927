package com.calverex.smart.camera.base.bean;

/**
 * One button of a camera panel's control board: its id, icon, name, spoken description and state.
 */
public class ControlFuncBean {

    /**
     * SELECT: selected; UN_SELECT: not selected; ENABLE: can be tapped; UN_ENABLE: can't be tapped.
     */
    public enum STATUS {
        SELECT, UN_SELECT, ENABLE, UN_ENABLE
    }

    private String id;
    private int funcRes;
    private String name;
    private String contentDescription;
    private STATUS status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFuncRes() {
        return funcRes;
    }

    public void setFuncRes(int funcRes) {
        this.funcRes = funcRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
