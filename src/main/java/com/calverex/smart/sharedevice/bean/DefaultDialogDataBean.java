/*
 * Mutable pair of strings handed to the invitation dialog. DeviceInvitationLogicFlow fills it with
 * the deploy extra and the resolved region code, and either value may be null.
 */
package com.calverex.smart.sharedevice.bean;

/**
 * 注释： 用于传递 dialog 数据
 */
public class DefaultDialogDataBean {
    private String deploy;
    /**
     * Set to the user's region code or, when that is missing, to the deploy value itself.
     */
    private String currentServer;

    public DefaultDialogDataBean() {
    }

    public DefaultDialogDataBean(String deploy, String currentServer) {
        this.deploy = deploy;
        this.currentServer = currentServer;
    }

    public String getCurrentServer() {
        return currentServer;
    }

    public String getDeploy() {
        return deploy;
    }

    public void setCurrentServer(String currentServer) {
        this.currentServer = currentServer;
    }

    public void setDeploy(String deploy) {
        this.deploy = deploy;
    }


    @Override
    public String toString() {
        return "DefaultDialogDataBean{" +
                "deploy='" + deploy + '\'' +
                ", currentServer='" + currentServer + '\'' +
                '}';
    }
}
