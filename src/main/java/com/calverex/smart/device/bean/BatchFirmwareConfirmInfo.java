package com.calverex.smart.device.bean;

import java.util.List;

/**
 * The answer to a batch upgrade's confirmation: the ids of the devices that it accepted.
 */
public class BatchFirmwareConfirmInfo {

    private List<String> confirmSuccessDevIds;

    public List<String> getConfirmSuccessDevIds() {
        return confirmSuccessDevIds;
    }

    public void setConfirmSuccessDevIds(List<String> confirmSuccessDevIds) {
        this.confirmSuccessDevIds = confirmSuccessDevIds;
    }
}
