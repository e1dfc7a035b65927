/*
 * Adds a light-specific load step to the base group list presenter contract.
 */
package com.calverex.smart.light.group.device.manager.mvp.contract;

public interface ILightGroupListPresenter extends IGroupListPresenter{
    void loadLightGroupData();
}
