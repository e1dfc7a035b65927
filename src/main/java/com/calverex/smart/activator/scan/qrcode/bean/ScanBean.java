/*
 * Pairs an action name with untyped action data, so a caller must cast actionData to the type that
 * matches the name.
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class ScanBean {
    private Object actionData;
    private String actionName;

    public Object getActionData() {
        return actionData;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * actionData prints through its own toString without quotes, and a null value prints as null.
     */
    @Override
    public String toString() {
        return "ScanBean{" +
                "actionData=" + actionData +
                ", actionName='" + actionName + '\'' +
                '}';
    }

}
