/*
 * Reports whether a device's product ability list holds an entry whose ability code equals the
 * given code, treating a null or empty list or code as no match.
 */
package com.calverex.smart.outdoor.utils;

import android.text.TextUtils;

import com.calverex.smart.outdoor.bean.OutdoorDeviceExtModuleBean;

import java.util.List;

public class AbilityCodeUtil {
    public static boolean containsAbilityCode(List<OutdoorDeviceExtModuleBean.DeviceInfoBean.ProductAbilityBean> productAbilities, String abilityCode) {
        if (productAbilities == null || productAbilities.isEmpty() || TextUtils.isEmpty(abilityCode)) {
            return false;
        }

        for (OutdoorDeviceExtModuleBean.DeviceInfoBean.ProductAbilityBean ability : productAbilities) {
            // The match is case-sensitive, and a null ability code on an entry cannot throw
            // because the requested code is the receiver.
            if (abilityCode.equals(ability.getAbilityCode())) {
                return true;
            }
        }
        return false;
    }
}
