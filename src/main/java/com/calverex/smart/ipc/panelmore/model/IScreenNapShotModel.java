/*
 * Contract for snapshots: set a region as start point plus width and height, take and save a
 * snapshot, and give the device id.
 */
package com.calverex.smart.ipc.panelmore.model;

public interface IScreenNapShotModel extends IPanelMoreModel {

    void setSnapshotRegion(int startX, int startY, int rangeW, int rangeH);

    void takeSnapshot();

    void saveSnapshot();

    String getDevId();
}
