/*
 * Callback that receives the BaseDeviceInfo item an operation click targets.
 */
package com.calverex.smart.device.info.view;

import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;

public interface OnOperationClickListener {
    void onOperationClick(BaseDeviceInfo info);
}
