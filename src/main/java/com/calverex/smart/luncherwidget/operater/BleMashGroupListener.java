/*
 * Relays one group's callbacks to its BleMashGroupStatusOperator: info updates report the group
 * online and dp updates go to onDpUpdated; the group id argument is not checked.
 */
package com.calverex.smart.luncherwidget.operater;

import com.calverex.smart.sdk.api.IGroupListener;

import java.util.Map;

class BleMashGroupListener implements IGroupListener {

    /**
     * Must be set before any callback arrives.
     */
    BleMashGroupStatusOperator operator;

    @Override
    public void onGroupInfoUpdate(long groupId) {
        if (null != operator.listener) {
            operator.listener.onStatusChanged(operator.getOperatorId(), true);
        }
    }

    @Override
    public void onDpUpdate(long groupId, String prop) {
        operator.onDpUpdated(prop);
    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> codeDpCodeMap) {
    }

    @Override
    public void onGroupRemoved(long groupId) {
    }
}
