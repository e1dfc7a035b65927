/*
 * Extends the common settings contract with one extra action, pairDoorbell.
 */
package com.calverex.smart.ipc.panelmore.model;

public interface IIndoorReceiverSetModel extends ICommonSetModel {
    void pairDoorbell();
}
