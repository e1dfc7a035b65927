/*
 * Groups the model and view contracts for the add-child-device list. The model supplies
 * DeviceTypeBean entries and handles a tapped position; the view redraws the list and shows toast
 * messages.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.List;

public interface IAddChild {

    public interface IAddChildDevModel {

        List<DeviceTypeBean> getDeviceTypes();

        /**
         * 依据用户点击的设备类型进行处理
         */
        void selectDeviceType(int position);
    }

    public interface IAddChildDevView {


        void updateList(List<DeviceTypeBean> deviceTypes);

        void showToast(String msg);
    }
}
