/*
 * Group callbacks keyed by long id: data-point updates and group info updates.
 */
package com.calverex.smart.commonbiz.api;

public interface OnGroupStatusListener extends OnClientStatusListener {

    void onDpUpdate(long groupId, String dps);

    void onGroupInfoUpdate(long groupId);
}
