package com.tuya.sdk.bluemesh.mesh.parse;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base of the Bluetooth mesh's dp parsers (AdapterParse, ActionParse, SensorParse): what a parser
 * does not give itself it answers plainly, with no query commands and no online handling; it holds
 * a set of dps when any of its own dp ids is in it.
 */
public abstract class TuyaMeshParse implements ITuyaMeshParse {

    /** A mesh light's state, handed to dealSwitchMessage (none of the parsers reads it). */
    public static class DevLight {
    }

    @Override
    public void dealOnlineMessage(String nodeId, byte[] bytes) {
    }

    @Override
    public boolean isContainDp(Set dps) {
        if (dps == null) {
            return false;
        }
        for (String dpId : getDpsList()) {
            if (dps.contains(dpId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DpsParseBean getQueryCommand(String cid) {
        return null;
    }

    @Override
    public List<DpsParseBean> querySubDevStatus() {
        return new ArrayList<>();
    }
}
