/*
 * Home operation that adds a group from a name and group response.
 */
package com.tuya.smart.interior.home;

import com.calverex.smart.interior.device.bean.GroupRespBean;

public interface ITuyaHomeOperate {
    void addGroup(String name, GroupRespBean groupRespBean);
}
