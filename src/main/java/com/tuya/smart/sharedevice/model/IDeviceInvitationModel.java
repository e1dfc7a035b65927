package com.tuya.smart.sharedevice.model;

/**
 * 邀请共享的相关接口
 */
public interface IDeviceInvitationModel {

    /**
     *  发送邀请
     *
     */
    void sendInvitation(String account);
}
