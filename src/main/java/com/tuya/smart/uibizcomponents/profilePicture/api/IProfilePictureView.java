package com.tuya.smart.uibizcomponents.profilePicture.api;

/**
 * 我的页头像组件
 */

public interface IProfilePictureView {

}
