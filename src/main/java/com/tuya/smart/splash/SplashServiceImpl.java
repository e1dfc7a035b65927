/*
 * Keeps two process-wide static flags, experience and expire; shouldShowSplash returns only
 * expire. setExpire shows the experience toast when experience is true and expire is false, so
 * setExperience must be called first for the toast to reflect both flags.
 */
package com.tuya.smart.splash;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.api.loginapi.SplashService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.ToastUtil;
import unnamed.StringRes;

public class SplashServiceImpl extends SplashService {

    public static boolean isExperience = false;

    public static boolean isExpire = false;


    public static void setExperience(boolean experience) {
        isExperience = experience;
        L.i("SplashServiceImpl", "setIsExperience :" + isExperience);

    }

    public static void setExpire(boolean expire) {
        isExpire = expire;
        L.i("SplashServiceImpl", "setIsExpire :" + expire);
        L.i("SplashServiceImpl", "isExperience && !isExpire    :" + (isExperience && !isExpire));
        if (isExperience && !isExpire) {

            L.i("SplashServiceImpl", "toast: ");
            ToastUtil.showToast(MicroContext.getApplication(), MicroContext.getApplication().getString(StringRes.app_experience));
        }

    }

    @Override
    public boolean shouldShowSplash() {
        return isExpire;
    }
}
