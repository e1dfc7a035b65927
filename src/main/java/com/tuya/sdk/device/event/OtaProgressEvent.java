/*
 * Single-method listener that receives an OtaProgressEventBean through onEvent.
 */
package com.tuya.sdk.device.event;

import com.tuya.sdk.device.bean.OtaProgressEventBean;

public interface OtaProgressEvent {
    void onEvent(OtaProgressEventBean otaProgressEventBean);

}
